/*
 * Fills the view fields of a PayAssistantAdapter.ViewHolder from a row's view, and clears them
 * later. The constructor does every lookup once and keeps the holder it filled, so that unbind can
 * null the same fourteen fields. unbind may run at most once after construction.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class PayAssistantAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. The constructor sets it and unbind sets it to null; unbind
   * then treats that null as its already-cleared marker.
   */
  private PayAssistantAdapter.ViewHolder holder;

  @UiThread
  public PayAssistantAdapter$ViewHolder_ViewBinding(PayAssistantAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup is optional. If an id is missing from the source view, the field is left null
    // instead of failing, which is why the holder declares every field @Nullable. A view of a
    // different type than the class given is still reported as an error.
    holder.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    holder.tvAmountTemp = Utils.findOptionalViewAsType(source, R.id.tvAmountTemp, "field 'tvAmountTemp'", AppCompatTextView.class);
    holder.tvAmount = Utils.findOptionalViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    holder.tvTypeTemp = Utils.findOptionalViewAsType(source, R.id.tvTypeTemp, "field 'tvTypeTemp'", AppCompatTextView.class);
    holder.tvType = Utils.findOptionalViewAsType(source, R.id.tvType, "field 'tvType'", AppCompatTextView.class);
    holder.tvStartTimeTemp = Utils.findOptionalViewAsType(source, R.id.tvStartTimeTemp, "field 'tvStartTimeTemp'", AppCompatTextView.class);
    holder.tvStartTime = Utils.findOptionalViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", AppCompatTextView.class);
    holder.tvEndTimeTemp = Utils.findOptionalViewAsType(source, R.id.tvEndTimeTemp, "field 'tvEndTimeTemp'", AppCompatTextView.class);
    holder.tvEndTime = Utils.findOptionalViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", AppCompatTextView.class);
    holder.layoutEndTime = Utils.findOptionalViewAsType(source, R.id.layoutEndTime, "field 'layoutEndTime'", LinearLayout.class);
    holder.tvReason = Utils.findOptionalViewAsType(source, R.id.tvReason, "field 'tvReason'", AppCompatTextView.class);
    holder.layoutReason = Utils.findOptionalViewAsType(source, R.id.layoutReason, "field 'layoutReason'", LinearLayout.class);
    holder.llPayWay = Utils.findOptionalViewAsType(source, R.id.llPayWay, "field 'llPayWay'", LinearLayout.class);
    holder.llTransferTime = Utils.findOptionalViewAsType(source, R.id.llTransferTime, "field 'llTransferTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and this.holder is nulled before any field is cleared.
    // Because of that order, a second unbind call reaches the exception below instead of clearing
    // again.
    PayAssistantAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.tvAmountTemp = null;
    holder.tvAmount = null;
    holder.tvTypeTemp = null;
    holder.tvType = null;
    holder.tvStartTimeTemp = null;
    holder.tvStartTime = null;
    holder.tvEndTimeTemp = null;
    holder.tvEndTime = null;
    holder.layoutEndTime = null;
    holder.tvReason = null;
    holder.layoutReason = null;
    holder.llPayWay = null;
    holder.llTransferTime = null;
  }
}

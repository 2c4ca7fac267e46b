/*
 * Holds the ButterKnife view bindings for BillAdapter.ViewHolder: the constructor fills the
 * holder's five view fields from the row view, and unbind clears them again. ButterKnife.bind in
 * the holder's constructor finds this class by the holder's class name plus _ViewBinding, so the
 * class name and the field set must match the holder.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class BillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillAdapter.ViewHolder target;

  @UiThread
  public BillAdapter$ViewHolder_ViewBinding(BillAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // item_bill_history must keep all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because it sets target to null and every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.titleLayout = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvStatus = null;
  }
}

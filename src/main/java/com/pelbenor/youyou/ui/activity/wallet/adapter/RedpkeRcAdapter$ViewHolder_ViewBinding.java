/*
 * Holds the ButterKnife view bindings for RedpkeRcAdapter.ViewHolder: the constructor fills the
 * title, amount, date, status and pin fields from the row view, and unbind nulls them again.
 * ButterKnife.bind in the holder finds this class by the holder's class name plus _ViewBinding.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class RedpkeRcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedpkeRcAdapter.ViewHolder target;

  @UiThread
  public RedpkeRcAdapter$ViewHolder_ViewBinding(RedpkeRcAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // ivPin must exist in item_bill_history as an ImageView, or this lookup throws.
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpkeRcAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.ivPin = null;
  }
}

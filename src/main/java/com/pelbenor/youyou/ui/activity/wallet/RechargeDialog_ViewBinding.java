/*
 * Binds RechargeDialog's close icon, amount text and confirm button fields from the given view,
 * and sets them back to null in unbind. A second unbind throws IllegalStateException.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  @UiThread
  public RechargeDialog_ViewBinding(RechargeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found has a different type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvAmount = null;
    target.tvConfirm = null;
  }
}

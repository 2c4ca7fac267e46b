/*
 * Connects BillInfoActivity's eleven view fields to views looked up by id inside the given source
 * view. unbind sets every one of those fields back to null.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class BillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; null marks a binding that has been cleared.
   */
  private BillInfoActivity target;

  @UiThread
  public BillInfoActivity_ViewBinding(BillInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the layout lacks the id or the view
    // has another class, so the layout must contain all eleven ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.billDetailLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_layout, "field 'billDetailLayout'", LinearLayoutCompat.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvOrderNum = null;
    target.billDetailLayout = null;
    // After this point every view field of the activity is null, so any code that touches them
    // after unbind gets a NullPointerException.
    target.errorView = null;
  }
}

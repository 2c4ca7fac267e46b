/*
 * Wires the three view fields of a BlackAdapter row holder to views found by id in the row's root
 * view, and nulls them again on unbind. ButterKnife.bind in the holder's constructor creates this
 * binding, and unbind may run only once after that.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class BlackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackAdapter.ViewHolder target;

  @UiThread
  public BlackAdapter$ViewHolder_ViewBinding(BlackAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view has another type, and
    // the quoted field name goes into that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvDelete = null;
  }
}

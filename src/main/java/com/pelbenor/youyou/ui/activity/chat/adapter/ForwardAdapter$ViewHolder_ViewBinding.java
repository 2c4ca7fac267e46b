/*
 * Connects ForwardAdapter.ViewHolder to its row layout: the constructor finds the avatar and
 * nickname views in the given root and stores them on the holder, and unbind clears them. Both
 * lookups are optional, so a layout missing either id leaves that field null instead of failing.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class ForwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardAdapter.ViewHolder target;

  @UiThread
  public ForwardAdapter$ViewHolder_ViewBinding(ForwardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findOptionalViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
  }
}

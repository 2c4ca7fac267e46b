/*
 * Looks up the four views of a SystemAdapter.ViewHolder by id under the given root view, and sets
 * them back to null on unbind. Each lookup is optional, so a layout without one of the ids leaves
 * that field null instead of failing. The adapter's fillMessageView wraps these fields in
 * Objects.requireNonNull, so a missing view only fails when that row is filled.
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

public class SystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemAdapter.ViewHolder target;

  @UiThread
  public SystemAdapter$ViewHolder_ViewBinding(SystemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findOptionalViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.tvMessage = Utils.findOptionalViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemAdapter.ViewHolder target = this.target;
    // Unbind works once: the first call clears target, and any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvMessage = null;
  }
}

/*
 * Holds the ButterKnife view bindings for PacketInfoAdapter.ViewHolder: the constructor looks up
 * the avatar, name, time, amount and badge views in the row and stores them in the holder, and
 * unbind sets them back to null. ButterKnife.bind in the holder finds this class from the holder's
 * class name followed by _ViewBinding.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class PacketInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PacketInfoAdapter.ViewHolder target;

  @UiThread
  public PacketInfoAdapter$ViewHolder_ViewBinding(PacketInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_packetinfo lacks the id or holds a view of another type. That is
    // why ivAvatar must be a SimpleDraweeView and tvNickName an AppCompatTextView.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvKing = Utils.findRequiredViewAsType(source, R.id.tvKing, "field 'tvKing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketInfoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvKing = null;
  }
}

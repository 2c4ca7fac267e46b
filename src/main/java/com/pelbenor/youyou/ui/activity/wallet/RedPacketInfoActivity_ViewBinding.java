/*
 * Binds the red packet detail screen's views to fields of RedPacketInfoActivity and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind nulls the same fields and works only once, because a second call finds the target already
 * cleared and throws.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class RedPacketInfoActivity_ViewBinding implements Unbinder {
  private RedPacketInfoActivity target;

  @UiThread
  public RedPacketInfoActivity_ViewBinding(RedPacketInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has a
    // different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tvMoneyHint, "field 'tvMoneyHint'", TextView.class);
    target.tvReceiveCount = Utils.findRequiredViewAsType(source, R.id.tvReceiveCount, "field 'tvReceiveCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the target field be cleared before the view fields are nulled through it.
    RedPacketInfoActivity target = this.target;
    // This guard is why unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvMessage = null;
    target.tvMoney = null;
    target.tvMoneyHint = null;
    target.tvReceiveCount = null;
    target.recyclerView = null;
  }
}

/*
 * Binds the six view fields of a NearByAdapter row holder to views found by id in the row root,
 * and nulls them on unbind. ButterKnife.bind in the holder's constructor creates this binding, and
 * unbind is allowed only once after construction.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class NearByAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearByAdapter.ViewHolder target;

  @UiThread
  public NearByAdapter$ViewHolder_ViewBinding(NearByAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws with the quoted
    // field name in the message, so item_nearby must keep all six ids with these view types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", AppCompatImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", ConstraintLayout.class);
    target.tvIsFriend = Utils.findRequiredViewAsType(source, R.id.tvIsFriend, "field 'tvIsFriend'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByAdapter.ViewHolder target = this.target;
    // Throws on a second call, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivSex = null;
    target.layoutName = null;
    target.tvIsFriend = null;
    target.tvDistance = null;
  }
}

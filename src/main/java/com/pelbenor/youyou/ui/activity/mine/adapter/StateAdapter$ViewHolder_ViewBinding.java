/*
 * Attaches a StateAdapter row holder's name label, status label and row container to views found
 * by id in the row root, and nulls them on unbind. ButterKnife.bind in the holder's constructor
 * creates this binding.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class StateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StateAdapter.ViewHolder target;

  @UiThread
  public StateAdapter$ViewHolder_ViewBinding(StateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_recommand lacks the id or holds another view type.
    target.friendname = Utils.findRequiredViewAsType(source, R.id.friendname, "field 'friendname'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.frienditem = Utils.findRequiredViewAsType(source, R.id.frienditem, "field 'frienditem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateAdapter.ViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendname = null;
    target.state = null;
    target.frienditem = null;
  }
}

/*
 * Connects GroupOtherListActivity's five annotated view fields to the views with matching ids
 * under a root view. The constructor sets all of them. unbind nulls them and forgets the activity.
 * Calling unbind a second time throws IllegalStateException because target is already null.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class GroupOtherListActivity_ViewBinding implements Unbinder {
  private GroupOtherListActivity target;

  @UiThread
  public GroupOtherListActivity_ViewBinding(GroupOtherListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", TextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOtherListActivity target = this.target;
    // Guards against a repeated unbind. target is cleared before the fields so the guard holds
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
    target.mElEmpty = null;
    target.mTvOk = null;
    target.mRlOk = null;
  }
}

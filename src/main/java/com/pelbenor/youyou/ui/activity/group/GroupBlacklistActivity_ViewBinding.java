/*
 * Looks up the toolbar, list and empty-state view in the inflated layout, stores them in a
 * GroupBlacklistActivity's fields and clears them on unbind.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class GroupBlacklistActivity_ViewBinding implements Unbinder {
  private GroupBlacklistActivity target;

  @UiThread
  public GroupBlacklistActivity_ViewBinding(GroupBlacklistActivity target, View source) {
    this.target = target;

    // Throws with the field name in the message if a view is missing or has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBlacklistActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
    target.mElEmpty = null;
  }
}

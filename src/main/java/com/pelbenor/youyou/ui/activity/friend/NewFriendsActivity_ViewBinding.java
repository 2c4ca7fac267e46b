/*
 * Connects NewFriendsActivity's three view fields to the views in a given root, and detaches them
 * again on unbind. The constructor fills the fields, and unbind may be called only once
 * afterwards.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class NewFriendsActivity_ViewBinding implements Unbinder {

  private NewFriendsActivity target;

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has a different type, so a
    // layout without these ids fails here rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvNewFriendList = Utils.findRequiredViewAsType(source, R.id.rvNewFriendList, "field 'mRvNewFriendList'", LQRRecyclerView.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding holds no link to the
    // activity afterwards.
    this.target = null;

    target.mToolbar = null;
    target.mRvNewFriendList = null;
    target.mElEmpty = null;
  }
}

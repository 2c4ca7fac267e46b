/*
 * Connects GroupMemberListActivity's six annotated view fields to the views with matching ids
 * under a root view, and clears them again. The constructor fills every field at once. unbind
 * nulls each field and drops the activity reference, so a second unbind call throws
 * IllegalStateException rather than running twice.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;

  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from the
    // layout or the view is not of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", TextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListActivity target = this.target;
    // A null target means unbind already ran. Clearing target before the fields means any later
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtSearchContent = null;
    target.mSmartRefreshLayout = null;
    target.mRvList = null;
    target.mTvOk = null;
    target.mRlOk = null;
  }
}

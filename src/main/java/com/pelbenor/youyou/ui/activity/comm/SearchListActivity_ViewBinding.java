/*
 * Connects SearchListActivity's toolbar and result list to views found by id in the given root
 * view, and nulls both on unbind. Either lookup throws if its view is absent or of another type,
 * and a second unbind throws.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity target = this.target;
    // A target that is already null means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
  }
}

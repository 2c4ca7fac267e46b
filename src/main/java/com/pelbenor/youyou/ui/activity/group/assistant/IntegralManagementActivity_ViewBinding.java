/*
 * Connects IntegralManagementActivity's four view fields to views found by id under a given root,
 * and clears them again on unbind. findRequiredViewAsType receives a field description to report
 * when an id is absent or the view has another type.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class IntegralManagementActivity_ViewBinding implements Unbinder {
  private IntegralManagementActivity target;

  @UiThread
  public IntegralManagementActivity_ViewBinding(IntegralManagementActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mEmptyView'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralManagementActivity target = this.target;
    // A second unbind fails here because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even while the activity object is still
    // referenced.
    target.mToolbar = null;
    target.mEtSearchContent = null;
    target.mRvList = null;
    target.mEmptyView = null;
  }
}

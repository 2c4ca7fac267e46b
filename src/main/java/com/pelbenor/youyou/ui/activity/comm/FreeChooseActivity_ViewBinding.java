/*
 * Binds FreeChooseActivity's toolbar, list and OK button by ID from the given root view in the
 * constructor, failing if a view is missing or has the wrong type, and nulls those fields again in
 * unbind.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class FreeChooseActivity_ViewBinding implements Unbinder {
  private FreeChooseActivity target;

  @UiThread
  public FreeChooseActivity_ViewBinding(FreeChooseActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'mBtnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeChooseActivity target = this.target;
    // A second unbind throws, since the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRvList = null;
    target.mBtnOk = null;
  }
}

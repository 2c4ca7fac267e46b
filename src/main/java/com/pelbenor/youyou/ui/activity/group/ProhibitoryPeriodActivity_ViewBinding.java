/*
 * Looks up the toolbar and the period list in the given view and stores them in
 * ProhibitoryPeriodActivity's fields. On unbind it nulls both fields. With no click bindings there
 * are no listeners to detach.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class ProhibitoryPeriodActivity_ViewBinding implements Unbinder {
  private ProhibitoryPeriodActivity target;

  @UiThread
  public ProhibitoryPeriodActivity_ViewBinding(ProhibitoryPeriodActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProhibitoryPeriodActivity target = this.target;
    // A second unbind throws because the first one cleared target, which also stops the activity's
    // fields from being touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
  }
}

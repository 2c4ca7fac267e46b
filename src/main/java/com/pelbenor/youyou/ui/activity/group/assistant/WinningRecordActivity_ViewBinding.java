/*
 * Assigns WinningRecordActivity's toolbar, search box, record list and empty layout from the
 * layout by id, and nulls them again in unbind. There are no click handlers to wire or remove.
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

public class WinningRecordActivity_ViewBinding implements Unbinder {
  private WinningRecordActivity target;

  @UiThread
  public WinningRecordActivity_ViewBinding(WinningRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mEmptyView'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningRecordActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtSearchContent = null;
    target.mRvList = null;
    target.mEmptyView = null;
  }
}

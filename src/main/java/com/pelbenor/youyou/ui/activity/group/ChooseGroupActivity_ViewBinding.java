/*
 * Butter Knife view binding for ChooseGroupActivity. The constructor looks up each annotated view
 * by id in the source view and assigns it to the activity's matching field; a missing or wrongly
 * typed view fails with the quoted field name. unbind reverses this by nulling the same fields.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class ChooseGroupActivity_ViewBinding implements Unbinder {
  private ChooseGroupActivity target;

  @UiThread
  public ChooseGroupActivity_ViewBinding(ChooseGroupActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mRvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'mRvGroupList'", LQRRecyclerView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", AppCompatTextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target right after the check makes a second unbind throw; each bound field is then
    // nulled so the activity no longer holds its views.
    ChooseGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtSearchContent = null;
    target.mRvGroupList = null;
    target.mTvOk = null;
    target.mRlOk = null;
    target.mElEmpty = null;
  }
}

/*
 * Binds the ten view fields of ChooseFriendActivity to views found by id under the given root, and
 * nulls them again in unbind. Every lookup is required, so the layout must contain each id,
 * including the search field, the index bar, the letter bubble and the empty view, and each view
 * must match its field's type. One binding can be unbound only once.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;

public class ChooseFriendActivity_ViewBinding implements Unbinder {
  private ChooseFriendActivity target;

  @UiThread
  public ChooseFriendActivity_ViewBinding(ChooseFriendActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mRvFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'mRvFriend'", LQRRecyclerView.class);
    target.mQbIndex = Utils.findRequiredViewAsType(source, R.id.qib, "field 'mQbIndex'", QuickIndexBar.class);
    target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'mTvLetter'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvSelectFriend = Utils.findRequiredViewAsType(source, R.id.rvSelectFriend, "field 'mRvSelectFriend'", LQRRecyclerView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", AppCompatTextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call fails the null check and throws
    // IllegalStateException without touching the activity again.
    ChooseFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity sees null in all ten fields, so any of its code that runs after
    // unbind must not use them.
    target.mToolbar = null;
    target.mEtSearchContent = null;
    target.mRvFriend = null;
    target.mQbIndex = null;
    target.mTvLetter = null;
    target.mSmartRefreshLayout = null;
    target.mRvSelectFriend = null;
    target.mTvOk = null;
    target.mRlOk = null;
    target.mElEmpty = null;
  }
}

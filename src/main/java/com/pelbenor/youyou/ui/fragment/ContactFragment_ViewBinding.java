/*
 * Attaches ContactFragment's eight view fields to the views with matching ids in the inflated
 * layout and detaches them again on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which fails with a message naming the field when the view is absent or
 * of another type. unbind nulls those fields and the stored target so the fragment no longer holds
 * the views.
 */
package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'mRvContacts'", LQRRecyclerView.class);
    target.mQbIndex = Utils.findRequiredViewAsType(source, R.id.qib, "field 'mQbIndex'", QuickIndexBar.class);
    target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'mTvLetter'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContacts = null;
    target.mQbIndex = null;
    target.mTvLetter = null;
    target.mSmartRefreshLayout = null;
    target.mIvSearch = null;
    target.mIvAdd = null;
    target.mTvTitle = null;
    target.allToolbar = null;
  }
}

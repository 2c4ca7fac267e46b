/*
 * Attaches SearchGroupActivity to its layout. The constructor writes the toolbar, list, input
 * field, search text and the two sections hidden later into the activity's fields. It routes
 * clicks on the search text, the scan row and the two friend rows to onViewClicked. Those four
 * clickable views are kept in this binding so unbind can remove their listeners. unbind also nulls
 * the activity's fields and throws if called a second time.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  /**
   * Each clickable view is held here only so unbind can clear its listener.
   */
  private View viewTvSearch;

  private View viewLlScan;

  private View viewLlAddWxFriend;

  private View viewLlAddQqFriend;

  @UiThread
  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'mLvList'", ListViewForScrollViewView.class);
    // A missing id or a view of another type makes these lookups throw at bind time, so the layout
    // must contain every id listed here.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    // After a click, the debouncing listener ignores further clicks until the main thread runs the
    // re-enable task it posts, so a quick double tap on search triggers one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFllQuickSharing = Utils.findRequiredViewAsType(source, R.id.fllQuickSharing, "field 'mFllQuickSharing'", FrameLayout.class);
    target.mTvSystemRecommend = Utils.findRequiredViewAsType(source, R.id.tvSystemRecommend, "field 'mTvSystemRecommend'", TextView.class);
    // The scan and friend rows are bound only for clicks, so the activity gets no field for them
    // and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.llScan, "method 'onViewClicked'");
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddWxFriend, "method 'onViewClicked'");
    viewLlAddWxFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddQqFriend, "method 'onViewClicked'");
    viewLlAddQqFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes a repeated unbind throw instead of
    // touching the activity again.
    this.target = null;

    target.mToolbar = null;
    target.mLvList = null;
    target.mEtSearchContent = null;
    target.mTvSearch = null;
    target.mFllQuickSharing = null;
    target.mTvSystemRecommend = null;

    // Setting each listener to null releases the anonymous classes that capture the activity, so
    // these views stop referencing it.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewLlAddWxFriend.setOnClickListener(null);
    viewLlAddWxFriend = null;
    viewLlAddQqFriend.setOnClickListener(null);
    viewLlAddQqFriend = null;
  }
}

/*
 * Binds RecommendFragment's title, toolbar, refresh button and list to their layout views, and
 * sends refresh clicks to onViewClicked through a debouncing listener. unbind clears those four
 * fields and the click listener, and throws if called again.
 */
package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View refreshView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    View view;
    // The refresh view is kept in refreshView so unbind can detach its listener; the list, title
    // and toolbar are only assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'mTvRefresh'", AppCompatTextView.class);
    refreshView = view;
    // Repeated taps are debounced, and the handler takes no view because the fragment method takes
    // no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'mLvList'", ListViewForScrollViewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.allToolbar = null;
    target.mTvRefresh = null;
    target.mLvList = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}

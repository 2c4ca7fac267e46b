/*
 * Connects BillHistoryActivity's four view fields to views found by id inside a source view, and
 * clears them again. The constructor fills the fields, and unbind nulls them; unbind may run only
 * once per binding.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelbenor.youyou.R;

public class BillHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; null marks a binding that has already been
   * cleared.
   */
  private BillHistoryActivity target;

  @UiThread
  public BillHistoryActivity_ViewBinding(BillHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Connects GroupUpgradeActivity to its layout. The constructor looks up the toolbar, the summary
 * text and the three upgrade buttons in the source view, writes them into the activity's fields
 * and routes each button's clicks to onViewClicked. The button views are also kept here so unbind
 * can detach their listeners and null every field. After that, this binding refuses a second
 * unbind.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class GroupUpgradeActivity_ViewBinding implements Unbinder {
  private GroupUpgradeActivity target;

  /**
   * Held only so unbind can clear the click listener on each button.
   */
  private View viewBtnUpdate1;

  private View viewBtnUpdate2;

  private View viewBtnUpdate3;

  @UiThread
  public GroupUpgradeActivity_ViewBinding(final GroupUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops one of these ids fails at bind time instead of later with a
    // null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMemberNumShow = Utils.findRequiredViewAsType(source, R.id.tvGroupMemberNumberShow, "field 'mTvMemberNumShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate1, "field 'mBtnUpdate1' and method 'onViewClicked'");
    target.mBtnUpdate1 = Utils.castView(view, R.id.btnUpdate1, "field 'mBtnUpdate1'", Button.class);
    viewBtnUpdate1 = view;
    // After a click, the debouncing listener ignores further clicks until the main thread runs the
    // re-enable task it posts, so a quick double tap calls applyUpgrade once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate2, "field 'mBtnUpdate2' and method 'onViewClicked'");
    target.mBtnUpdate2 = Utils.castView(view, R.id.btnUpdate2, "field 'mBtnUpdate2'", Button.class);
    viewBtnUpdate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate3, "field 'mBtnUpdate3' and method 'onViewClicked'");
    target.mBtnUpdate3 = Utils.castView(view, R.id.btnUpdate3, "field 'mBtnUpdate3'", Button.class);
    viewBtnUpdate3 = view;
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
    // Clearing target first makes any later unbind throw, and the local copy still lets the fields
    // be nulled below.
    GroupUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvMemberNumShow = null;
    target.mBtnUpdate1 = null;
    target.mBtnUpdate2 = null;
    target.mBtnUpdate3 = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the buttons
    // no longer reference it after unbind.
    viewBtnUpdate1.setOnClickListener(null);
    viewBtnUpdate1 = null;
    viewBtnUpdate2.setOnClickListener(null);
    viewBtnUpdate2 = null;
    viewBtnUpdate3.setOnClickListener(null);
    viewBtnUpdate3 = null;
  }
}

/*
 * Binds TimePeriodChooseActivity's toolbar, both time texts and its OK text to views found by id.
 * It also puts a debouncing click listener on the OK text, the start row and the end row, and each
 * listener forwards to onViewClicked. The three clickable views are kept in fields so that unbind
 * can remove their listeners. Any missing view makes the constructor throw.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class TimePeriodChooseActivity_ViewBinding implements Unbinder {
  private TimePeriodChooseActivity target;

  /**
   * Kept only so unbind can detach the listener; the same applies to viewStartTime and
   * viewEndTime.
   */
  private View viewOk;

  private View viewStartTime;

  private View viewEndTime;

  @UiThread
  public TimePeriodChooseActivity_ViewBinding(final TimePeriodChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    // This view is both a bound field and a click source, so it is found once and then cast into
    // mTvOk rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tvTitleBarRightText, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tvTitleBarRightText, "field 'mTvOk'", TextView.class);
    viewOk = view;
    // A debouncing listener ignores rapid repeated clicks, so a double tap on OK does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row views have no fields in the activity; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.rlStartTime, "method 'onViewClicked'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEndTime, "method 'onViewClicked'");
    viewEndTime = view;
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
    TimePeriodChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvOk = null;

    // Removing the listeners stops the views from holding a reference to the activity and from
    // calling onViewClicked after unbind.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}

/*
 * Binds InvitationSettingActivity's toolbar and count label by id, and routes taps on the minus,
 * plus and save views to its single onViewClicked, which tells them apart by view id. Each
 * clickable view is kept in a field so unbind can detach its listener. Unbind may run once: it
 * clears the activity's fields and listeners and leaves this object without a target.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class InvitationSettingActivity_ViewBinding implements Unbinder {
  private InvitationSettingActivity target;

  /**
   * Held only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View viewIntegralReduce;

  private View viewIntegralAdd;

  private View viewSave;

  @UiThread
  public InvitationSettingActivity_ViewBinding(final InvitationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tvIntegralNum, "field 'mTvIntegralNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivIntegralReduce, "method 'onViewClicked'");
    viewIntegralReduce = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on save does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIntegralAdd, "method 'onViewClicked'");
    viewIntegralAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    viewSave = view;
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
    InvitationSettingActivity target = this.target;
    // A repeated unbind throws because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvIntegralNum = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewIntegralReduce.setOnClickListener(null);
    viewIntegralReduce = null;
    viewIntegralAdd.setOnClickListener(null);
    viewIntegralAdd = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

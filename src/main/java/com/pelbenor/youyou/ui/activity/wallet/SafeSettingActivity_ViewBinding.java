/*
 * Binds the security settings views to SafeSettingActivity and routes clicks on four of them to
 * its onViewClicked. The constructor looks up each view and stores it in the target's field. It
 * also keeps the clickable views in private fields and gives each one a debouncing listener.
 * unbind nulls the target's fields and removes those listeners, and it may run only once after
 * construction; a second call throws.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.SlideSwitch;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  private SafeSettingActivity target;

  /**
   * Kept here so unbind can still remove the listeners after the target's fields have been nulled.
   */
  private View setPasswordView;
  private View changePasswordView;
  private View findPasswordView;
  private View layoutUpdateView;

  @UiThread
  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.switchFinger = Utils.findRequiredViewAsType(source, R.id.switchFinger, "field 'switchFinger'", SlideSwitch.class);
    // Clickable views are looked up untyped first, so the listener can be attached to the plain
    // View before it is cast for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.tvSetPassword, "field 'tvSetPassword' and method 'onViewClicked'");
    target.tvSetPassword = Utils.castView(view, R.id.tvSetPassword, "field 'tvSetPassword'", TextView.class);
    setPasswordView = view;
    // The debouncing listener drops repeat clicks that arrive before its re-enable post runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on because onViewClicked switches on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onViewClicked'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindPassword, "field 'tvFindPassword' and method 'onViewClicked'");
    target.tvFindPassword = Utils.castView(view, R.id.tvFindPassword, "field 'tvFindPassword'", TextView.class);
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutUpdate, "field 'layoutUpdate' and method 'onViewClicked'");
    target.layoutUpdate = Utils.castView(view, R.id.layoutUpdate, "field 'layoutUpdate'", LinearLayoutCompat.class);
    layoutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeSettingActivity target = this.target;
    // A second unbind throws here instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.switchFinger = null;
    target.tvSetPassword = null;
    target.tvChangePassword = null;
    target.tvFindPassword = null;
    target.layoutUpdate = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer reference the activity.
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    layoutUpdateView.setOnClickListener(null);
    layoutUpdateView = null;
  }
}

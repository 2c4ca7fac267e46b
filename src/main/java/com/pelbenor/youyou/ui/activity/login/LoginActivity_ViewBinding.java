/*
 * Binds LoginActivity's account, password and remember-password views, and routes clicks on five
 * more views to onViewClicked, which switches on view id. The five clickable views have no fields
 * in the activity, so this class keeps its own references to them. unbind clears the three
 * activity fields and then detaches each click listener through those references.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View forgetPasswordView;
  private View btnRegisterView;
  private View privacyLabelView;
  private View userLabelView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, naming the quoted field in the
    // message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtAccount'", ClearEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", ClearEditText.class);
    target.cbRememberPassword = Utils.findRequiredViewAsType(source, R.id.cbRememberPassword, "field 'cbRememberPassword'", CheckBox.class);
    View view;
    // The description names only the method because btnLogin has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    btnLoginView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on login starts a single
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyLabel, "method 'onViewClicked'");
    privacyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserLabel, "method 'onViewClicked'");
    userLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPassword = null;
    target.cbRememberPassword = null;

    // Detaching each listener removes the captured target reference from the view, and the private
    // reference is then dropped.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    privacyLabelView.setOnClickListener(null);
    privacyLabelView = null;
    userLabelView.setOnClickListener(null);
    userLabelView = null;
  }
}

/*
 * Connects ForgotPassowrdActivity's annotated fields and handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id and casts it to the field type.
 * It also keeps its own reference to every view that received a listener, so unbind can still
 * detach those listeners after clearing the activity's fields. Text changes on etPhone go to
 * onPhoneChange, and clicks on four views go to onViewClicked, which tells them apart by view id.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class ForgotPassowrdActivity_ViewBinding implements Unbinder {
  private ForgotPassowrdActivity target;

  /**
   * These references are held separately from the target fields because unbind nulls those fields
   * first and still needs the views to remove listeners.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View sendCodeView;
  private View commitView;
  private View toRegisterView;
  private View toLoginView;

  @UiThread
  public ForgotPassowrdActivity_ViewBinding(ForgotPassowrdActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler; it is used in the exception thrown if
    // etPhone is absent.
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'onPhoneChange'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
    phoneView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onPhoneChange; the other two methods do nothing.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // etCode and etPassword have no handlers, so only their fields are bound and no view reference
    // is kept.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    sendCodeView = view;
    // DebouncingOnClickListener forwards through doClick while dropping rapid repeat clicks, so a
    // quick double tap on send-code yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToRegister, "field 'tvToRegister' and method 'onViewClicked'");
    target.tvToRegister = Utils.castView(view, R.id.tvToRegister, "field 'tvToRegister'", TextView.class);
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'onViewClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
    toLoginView = view;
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
    ForgotPassowrdActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared before the listeners are detached, which is why the private
    // view references are used below.
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etPassword = null;
    target.btnCommit = null;
    target.tvToRegister = null;
    target.tvToLogin = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watcher instance stored at bind time has already been removed from etPhone; removing a
    // fresh TextWatcher would have left the original attached.
    phoneTextWatcher = null;
    phoneView = null;
    // Clearing the click listeners drops the anonymous classes that capture target, so the views
    // no longer reach the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}

/*
 * Connects RegisterActivity's annotated fields and handlers to its layout. The constructor finds
 * each view by id, casts it into the matching field on the target, and attaches click listeners
 * that call onViewClicked, plus a TextWatcher on the phone field that calls onPhoneChange. Views
 * that get listeners are also kept here so unbind can detach those listeners after clearing the
 * target's fields. unbind works once: a second call throws.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then serves as the already-unbound flag.
   */
  private RegisterActivity target;

  private View btnRegisterView;

  private View btnSendCodeView;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View ivAvatarView;

  private View tvPrivacyLabelView;

  private View tvToLoginView;

  private View tvToPwdView;

  private View tvUserLabelView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    ivAvatarView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no handler are only looked up, cast and assigned; no extra view reference is
    // kept for them.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'onPhoneChange'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
    etPhoneView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are left empty.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'mBtnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyLabel, "field 'tvPrivacyLabel' and method 'onViewClicked'");
    target.tvPrivacyLabel = Utils.castView(view, R.id.tvPrivacyLabel, "field 'tvPrivacyLabel'", TextView.class);
    tvPrivacyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserLabel, "field 'tvUserLabel' and method 'onViewClicked'");
    target.tvUserLabel = Utils.castView(view, R.id.tvUserLabel, "field 'tvUserLabel'", TextView.class);
    tvUserLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToPwd, "field 'tvToPwd' and method 'onViewClicked'");
    target.tvToPwd = Utils.castView(view, R.id.tvToPwd, "field 'tvToPwd'", AppCompatTextView.class);
    tvToPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'onViewClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", AppCompatTextView.class);
    tvToLoginView = view;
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
    // Reading and nulling target first means a repeated call reaches the null check and throws
    // instead of touching views twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds its views.
    target.ivAvatar = null;
    target.etNickName = null;
    target.etPhone = null;
    target.etCode = null;
    target.mBtnSendCode = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.tvPrivacyLabel = null;
    target.tvUserLabel = null;
    target.tvToPwd = null;
    target.tvToLogin = null;

    // Each stored view has its listener removed, which is why those views were kept as fields.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvPrivacyLabelView.setOnClickListener(null);
    tvPrivacyLabelView = null;
    tvUserLabelView.setOnClickListener(null);
    tvUserLabelView = null;
    tvToPwdView.setOnClickListener(null);
    tvToPwdView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
  }
}

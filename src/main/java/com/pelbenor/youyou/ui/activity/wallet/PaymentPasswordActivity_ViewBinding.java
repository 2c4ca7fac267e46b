/*
 * Binds PaymentPasswordActivity's five view fields to the inflated layout by id and nulls them in
 * unbind. No click handlers are bound here; the activity sets its own listeners in loadData.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;

public class PaymentPasswordActivity_ViewBinding implements Unbinder {
  private PaymentPasswordActivity target;

  @UiThread
  public PaymentPasswordActivity_ViewBinding(PaymentPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tyType, "field 'mTvType'", TextView.class);
    target.mTvTypeHint = Utils.findRequiredViewAsType(source, R.id.tyTypeHint, "field 'mTvTypeHint'", TextView.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'mPasswordInput'", PasswordInputView.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboard'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPasswordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvType = null;
    target.mTvTypeHint = null;
    target.mPasswordInput = null;
    target.mKeyboard = null;
  }
}

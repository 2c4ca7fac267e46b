/*
 * ButterKnife binding for VerifyPayPwdPop that fills its close icon, password field and keyboard
 * fields from the content view; the popup sets its own listeners, so no click handlers are bound
 * here.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;

public class VerifyPayPwdPop_ViewBinding implements Unbinder {
  private VerifyPayPwdPop target;

  @UiThread
  public VerifyPayPwdPop_ViewBinding(VerifyPayPwdPop target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or has another view
    // type.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    target.mEtPasswordInput = Utils.findRequiredViewAsType(source, R.id.etPasswordInput, "field 'mEtPasswordInput'", PasswordInputView.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboard'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPayPwdPop target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtPasswordInput = null;
    target.mKeyboard = null;
  }
}

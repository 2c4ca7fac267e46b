/*
 * Assigns CodeDialog's captcha and ivClose fields from views found under a source view, and nulls
 * them again in unbind; CodeDialog keeps an instance of it as its Unbinder.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.codeview.Captcha;

public class CodeDialog_ViewBinding implements Unbinder {
  private CodeDialog target;

  @UiThread
  public CodeDialog_ViewBinding(CodeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.captcha = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'captcha'", Captcha.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeDialog target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captcha = null;
    target.ivClose = null;
  }
}

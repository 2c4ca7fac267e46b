/*
 * Assigns the chooser's two entry views into its fields on construction and clears them in unbind.
 * A missing or mistyped id throws during construction.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class FilePopup_ViewBinding implements Unbinder {
  private FilePopup target;

  @UiThread
  public FilePopup_ViewBinding(FilePopup target, View source) {
    this.target = target;

    target.tvZhFile = Utils.findRequiredViewAsType(source, R.id.tvZhFile, "field 'tvZhFile'", TextView.class);
    target.tvPhoneStorage = Utils.findRequiredViewAsType(source, R.id.tvPhoneStorage, "field 'tvPhoneStorage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePopup target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhFile = null;
    target.tvPhoneStorage = null;
  }
}

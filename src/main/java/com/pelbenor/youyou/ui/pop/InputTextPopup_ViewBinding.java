/*
 * Binds InputTextPopup's edit field and its title, cancel and confirm text views from source by
 * id, and nulls them again on unbind. No listeners are attached here, because the popup wires
 * cancel and confirm itself. A second unbind throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class InputTextPopup_ViewBinding implements Unbinder {
  private InputTextPopup target;

  @UiThread
  public InputTextPopup_ViewBinding(InputTextPopup target, View source) {
    this.target = target;

    // Throws if the layout has no etExtraInfo view or that view is not a ClearEditText.
    target.mEtExtraInfo = Utils.findRequiredViewAsType(source, R.id.etExtraInfo, "field 'mEtExtraInfo'", ClearEditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of running again.
    this.target = null;

    target.mEtExtraInfo = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mTvTitle = null;
  }
}

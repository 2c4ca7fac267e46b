/*
 * Connects a ChangePasswordActivity to its layout. The constructor finds the three password
 * fields, the commit button, the title and the toolbar in the source view and stores them in the
 * activity's fields. It also sends commit taps to the activity's no-argument onViewClicked. unbind
 * undoes this by clearing the fields and the click listener, and it may run only once after
 * construction.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Holds the commit button separately so unbind can still detach its listener after the
   * activity's btnCommit field has been nulled.
   */
  private View commitView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'etConfirmPwd'", EditText.class);
    // This is a required lookup, so a layout without btnCommit fails here with a message naming
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    commitView = view;
    // The debouncing listener drops taps that follow too quickly, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // dereferencing a null commitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnCommit = null;
    target.tvTitle = null;
    target.allToolbar = null;

    // The listener is detached before the reference is dropped, so a late tap cannot reach an
    // activity whose fields are now null.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

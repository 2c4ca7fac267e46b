/*
 * Connects a SelectBankAdapter.ViewHolder to its bank name TextView, and clears that link again on
 * unbind().
 */
package com.pelbenor.youyou.ui.widget.bankdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class SelectBankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectBankAdapter.ViewHolder target;

  @UiThread
  public SelectBankAdapter$ViewHolder_ViewBinding(SelectBankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no R.id.tvBankName view or that view is not a
    // TextView, so a layout mismatch fails as soon as the holder is built.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBankAdapter.ViewHolder target = this.target;
    // Because target is set to null just below, unbind() works once and any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
  }
}

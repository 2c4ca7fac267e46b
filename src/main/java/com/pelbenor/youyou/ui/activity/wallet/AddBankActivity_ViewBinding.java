/*
 * Binds AddBankActivity's title, toolbar, card-number field and commit button, and forwards commit
 * clicks to onViewClicked. The commit view is kept so unbind can remove its listener. unbind nulls
 * all four fields and throws if called again.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class AddBankActivity_ViewBinding implements Unbinder{
  private AddBankActivity target;

  /**
   * Held only so unbind can detach the commit listener.
   */
  private View commitView;

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source){
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.etBankNumber, "field 'etBankNumber'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
    commitView = view;
    // The debounced listener keeps a quick double tap from starting two card lookups.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    AddBankActivity target = this.target;
    // After the first unbind, target is null, so any further call throws instead of touching
    // cleared fields.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.etBankNumber = null;
    target.btnCommit = null;

    // Removing the listener drops the view's reference back to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

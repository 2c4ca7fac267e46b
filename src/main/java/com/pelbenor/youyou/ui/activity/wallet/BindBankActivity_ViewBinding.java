/*
 * Connects BindBankActivity's ten view fields to views in a source view. Clicks on the code text
 * and on the commit button both go to onViewClicked, which tells them apart by view id. The two
 * clickable views are also stored here, so that unbind can remove their listeners after it has
 * nulled the activity's fields.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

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

public class BindBankActivity_ViewBinding implements Unbinder {
  private BindBankActivity target;

  /**
   * Kept apart from target.tvCode so its listener can still be removed in unbind after that field
   * has been nulled.
   */
  private View tvCodeView;

  private View btnCommitView;

  @UiThread
  public BindBankActivity_ViewBinding(BindBankActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tvBankNumber, "field 'tvBankNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tvIDCard, "field 'tvIDCard'", TextView.class);
    target.tvPhoneTemp = Utils.findRequiredViewAsType(source, R.id.tvPhoneTemp, "field 'tvPhoneTemp'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
    // Lookup and cast are separate steps so the same view can be stored in the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not send two code requests or two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
    btnCommitView = view;
    // The commit button goes to the same onViewClicked method; its btnCommit id selects the bind
    // branch there.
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
    BindBankActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.tvBankNumber = null;
    target.tvName = null;
    target.tvIDCard = null;
    target.tvPhoneTemp = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.btnCommit = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which they
    // hold through target.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

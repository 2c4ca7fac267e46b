/*
 * Connects a ChangePhoneActivity to its layout by storing its eight views in the activity's
 * fields. It gives the send-code and commit buttons debounced listeners that both call
 * onViewClicked(View) with the tapped view, and the activity then switches on that view's id.
 * unbind clears every field and both listeners and may run only once.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Both clickable views are held here, alongside commitView, so unbind can still reach them after
   * the activity's fields are nulled.
   */
  private View sendCodeView;

  private View commitView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
    // This is a required lookup, so a missing btnSendCode fails with a message naming the field
    // and onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    sendCodeView = view;
    // Passes the tapped view through, because one onViewClicked method serves both buttons and
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // changePhoneEditLayout is only stored; no listener is attached to it.
    target.changePhoneEditLayout = Utils.findRequiredViewAsType(source, R.id.change_phone_edit_layout, "field 'changePhoneEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws rather than
    // touching the nulled button references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.changePhoneEditLayout = null;
    target.btnCommit = null;
    target.tvTitle = null;
    target.allToolbar = null;

    // Listeners are detached so later taps on these views cannot call into the unbound activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

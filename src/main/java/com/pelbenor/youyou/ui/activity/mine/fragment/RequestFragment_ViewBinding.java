/*
 * Connects RequestFragment to its layout. The constructor looks up each injected view by id,
 * stores it in the fragment's fields, and sends clicks on the send button and the agreement row to
 * onViewClicked. unbind reverses this by clearing the fields and both click listeners, and it can
 * succeed only once per binding.
 */
package com.pelbenor.youyou.ui.activity.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class RequestFragment_ViewBinding implements Unbinder {
  private RequestFragment target;

  /**
   * Kept only so that unbind can detach the click listeners set in the constructor.
   */
  private View btnSendView;
  private View layoutAgreementView;

  @UiThread
  public RequestFragment_ViewBinding(final RequestFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so the layout must contain all nine ids.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", AppCompatEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", AppCompatEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after the
    // current one, so a quick double tap on send calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPrivacyPolicyView = Utils.findRequiredViewAsType(source, R.id.register_privacy_policy_view, "field 'registerPrivacyPolicyView'", TextView.class);
    target.gotoWebSite = Utils.findRequiredViewAsType(source, R.id.gotoWebSite, "field 'gotoWebSite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutAgreement, "field 'layoutAgreement' and method 'onViewClicked'");
    target.layoutAgreement = Utils.castView(view, R.id.layoutAgreement, "field 'layoutAgreement'", LinearLayout.class);
    layoutAgreementView = view;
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
    RequestFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.etName = null;
    target.etPhone = null;
    target.etContent = null;
    target.tvCount = null;
    target.btnSend = null;
    target.registerPrivacyPolicyView = null;
    target.gotoWebSite = null;
    target.layoutAgreement = null;

    // Removing the listeners stops the views from holding a reference back to the fragment through
    // the click callbacks.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    layoutAgreementView.setOnClickListener(null);
    layoutAgreementView = null;
  }
}

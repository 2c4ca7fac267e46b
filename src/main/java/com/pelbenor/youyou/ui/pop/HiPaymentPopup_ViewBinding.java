/*
 * Connects a HiPaymentPopup to the views of its inflated layout. The constructor looks up each
 * required view under source by id and writes it into the popup's fields. It routes clicks on the
 * password input, recharge button, close icon and input root to the popup's single onViewClicked,
 * which has to tell them apart by the clicked view's id. The four clickable views are kept here so
 * unbind can detach their listeners, and unbind may run only once, after which the popup's view
 * fields are null.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;

public class HiPaymentPopup_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private HiPaymentPopup target;

    /**
     * Held only so unbind can remove the click listener set on it; the other three View fields
     * serve the same purpose.
     */
    private View passwordInputView;
    private View btnRechargeView;
    private View closeView;
    private View inputRootView;

    @UiThread
    public HiPaymentPopup_ViewBinding(final HiPaymentPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class. A layout missing any of these ids therefore fails at bind time rather
        // than later with a null field.
        target.mTvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tvPaymentMoney, "field 'mTvPaymentMoney'", TextView.class);
        target.mLlPaymentHint = Utils.findRequiredViewAsType(source, R.id.llPaymentHint, "field 'mLlPaymentHint'", LinearLayout.class);
        target.mTvSamllChange = Utils.findRequiredViewAsType(source, R.id.tvSamllChange, "field 'mTvSamllChange'", TextView.class);
        // This view is both stored in a field and made clickable. It is found once as a plain View
        // and then cast, so the same instance gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.passwordInput, "field 'mPasswordInput' and method 'onViewClicked'");
        target.mPasswordInput = Utils.castView(view, R.id.passwordInput, "field 'mPasswordInput'", PasswordInputView.class);
        passwordInputView = view;
        // Debounced listener: rapid repeat taps are dropped, so a double tap does not enter
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboard'", KeyboardView.class);
        view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'mBtnRecharge' and method 'onViewClicked'");
        target.mBtnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'mBtnRecharge'", Button.class);
        btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tvPayDesc, "field 'tvPayDesc'", TextView.class);
        // The close icon and input root are bound only for their clicks; the popup keeps no field
        // for either.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flInputRoot, "method 'onViewClicked'");
        inputRootView = view;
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
        HiPaymentPopup target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPaymentMoney = null;
        target.mLlPaymentHint = null;
        target.mTvSamllChange = null;
        target.mPasswordInput = null;
        target.mKeyboard = null;
        target.mBtnRecharge = null;
        target.tvTitle = null;
        target.tvPayDesc = null;

        // Removing the listeners drops their references to the popup, so these views no longer
        // keep it reachable.
        passwordInputView.setOnClickListener(null);
        passwordInputView = null;
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        inputRootView.setOnClickListener(null);
        inputRootView = null;
    }
}

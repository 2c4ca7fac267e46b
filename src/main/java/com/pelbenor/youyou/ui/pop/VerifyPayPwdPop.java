/*
 * Bottom, full-width popup that takes a payment password through an in-app keyboard. Keys from
 * mKeyboard are written into mEtPasswordInput; when that view reports the password complete, the
 * optional listener gets it and the popup closes. If the stored settings say no payment password
 * is set, the constructor instead opens PaymentPasswordActivity and dismisses right away.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.SettingsStore;

/**
 * 验证支付密码
 */

public class VerifyPayPwdPop extends BaseLoadingPop {
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.etPasswordInput)
    PasswordInputView mEtPasswordInput;
    @BindView(R.id.keyboard)
    KeyboardView mKeyboard;

    private OnPayPwdInputListener payPwdListener;

    public VerifyPayPwdPop(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupGravity(Gravity.BOTTOM);
        // With clipping off, the popup window may extend past the screen edges.
        getPopupWindow().setClippingEnabled(false);
        // Touches outside do not close it; only the close icon or a completed password does.
        setAllowDismissWhenTouchOutside(false);
        // Both setup calls come after super, because the views they use are bound there. This
        // initLoading is this class's own private method and does not touch the base loading
        // dialog.
        initLoading();
        setupKeyboard();
        // 未设置支付密码时先跳转到设置页面
        if(!SettingsStore.getInstance().isUserSettingPayStatus()){
            Intent intent=new Intent(getContext(), PaymentPasswordActivity.class);
            Bundle bundle=new Bundle();
            // Passes type 1 inside a Bundle stored under the extra key "bundle".
            bundle.putInt("type",1);
            intent.putExtra("bundle",bundle);
            getContext().startActivity(intent);
            dismiss();
            dismiss();
        }

    }

    public VerifyPayPwdPop setOnPayPwdInputListener(OnPayPwdInputListener listener) {
        this.payPwdListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_pay_password_input;
    }

    private void initLoading() {
        mIvClose.setOnClickListener(this::onCloseClicked);
        // Input type 0 (TYPE_NULL) keeps the system input method from editing the field, so digits
        // come only from mKeyboard.
        mEtPasswordInput.setInputType(0);
    }

    private void setupKeyboard() {

        mKeyboard.setOnInputListener(this::onKeyboardInput);
        mEtPasswordInput.setOnClickListener(this::onPasswordClicked);
        mEtPasswordInput.setComparePassword(new PasswordInputView.PasswordCompareListener() {
            @Override
            public void onPasswordCompleted(String password) {
                AppLogger.logInfo("支付密码输入    ++");
                if (payPwdListener != null) {
                    payPwdListener.onPayPwdInput(password);
                }
                dismiss();
            }

            @Override
            public void onPasswordMatched(String password) {

            }

            @Override
            public void onPasswordMismatched(String password, String newPassword) {

            }
        });
    }
    private void onKeyboardInput(String password) {
        AppLogger.logInfo("支付密码输入   mKeyboard  ");
        // The keyboard hands over a string that replaces the field's text.
        mEtPasswordInput.setText(password);
        mEtPasswordInput.setComparePassword("");

    }

    private void onPasswordClicked(View view) {
        mKeyboard.show();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public interface OnPayPwdInputListener {
        void onPayPwdInput(String payPwd);
    }
}

/*
 * Drives the reset-password screen: the user enters a phone number, requests an SMS code, and then
 * submits the code and a new password. createPresenter supplies the inherited presenter, and both
 * action paths cast it back to ForgetPasswordPresenter. The send-code button is enabled only while
 * the phone passes PhoneUtils.isValidPhone. The LoginView callbacks carry reset-specific meaning
 * here: showProgress means a code was sent and starts the resend countdown, while hideProgress
 * means the reset succeeded and returns to login.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.ui.activity.login.presenter.ForgetPasswordPresenter;
import com.pelbenor.youyou.ui.activity.login.view.LoginView;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.ResendCountDownTimer;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SoftKeyboardResizer;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 类说明：忘记密码
 */
public class ForgotPassowrdActivity extends BaseMVPActivity implements LoginView {

    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.etPassword)
    ClearEditText etPassword;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.tvToRegister)
    TextView tvToRegister;
    @BindView(R.id.tvToLogin)
    TextView tvToLogin;

    /**
     * Created on the first sent code and reused for later sends; it is cancelled in onDestroy.
     */
    private ResendCountDownTimer countDownTimer;

    @Override
    protected void initViews() {

    }

    @Override
    public BasePresenter createPresenter() {
       return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    /**
     * Returns a new ForgetPasswordPresenter tied to this view; the casts in onViewClicked and
     * submitReset rely on this concrete type.
     */
    public ForgetPasswordPresenter initLoadingView() {
        return new ForgetPasswordPresenter(this);
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.white));
    }

    @Override
    protected void initListeners() {
        SoftKeyboardResizer.assistActivity(this);
    }

    @OnTextChanged(value = R.id.etPhone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChange(Editable editable) {
        String phone = editable.toString();
        // Runs after every edit of etPhone, so the button state always tracks the current text,
        // with a green background when enabled and a gray one when disabled.
        if (PhoneUtils.isValidPhone(phone)) {
            btnSendCode.setEnabled(true);
            btnSendCode.setBackgroundResource(R.drawable.button_green_selector);
        }
        else {
            btnSendCode.setEnabled(false);
            btnSendCode.setBackgroundResource(R.drawable.button_gray_selector);
        }
    }

    @OnClick({R.id.btnSendCode, R.id.tvToLogin, R.id.btnCommit, R.id.tvToRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSendCode:
                ((ForgetPasswordPresenter) presenter).sendSmsCode(etPhone.getEditableText().toString());
                break;
            case R.id.tvToLogin:
                openActivity(LoginActivity.class);
                // finish removes this screen so it does not stay behind the login screen.
                finish();
                break;
            case R.id.btnCommit:
                submitReset();
                break;
            case R.id.tvToRegister:
                openActivity(RegisterActivity.class);
                finish();
                break;
        }
    }

    /**
     * 提交重置密码
     */
    private void submitReset() {
        String phone = etPhone.getEditableText().toString();
        String code = etCode.getEditableText().toString();
        String password = etPassword.getEditableText().toString();
        // The checks run in order and stop at the first failure, each showing a toast and shaking
        // the offending field; an empty phone is reported before an invalid one.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(activity, R.string.phone_number_is_null);
            etPhone.shake();
            return;
        }

        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToastRes(activity, R.string.Illegal_phone_number);
            etPhone.shake();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastRes(this, R.string.code_is_null);
            etCode.shake();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(this, R.string.password_is_null);
            etPassword.shake();
            return;
        }

        // A password containing any space is rejected before its length is checked.
        if (password.contains(" ")) {
            ToastUtils.showToastRes(this, R.string.password_contain_spaces);
            etPassword.shake();
            return;
        }

        // Length is counted in chars and accepted from 6 to 16 inclusive, so a 6-char password
        // passes and a 17-char one fails.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToastRes(this, R.string.passwords_invalid);
            etPassword.shake();
            return;
        }

        ((ForgetPasswordPresenter) presenter).resetPassword(phone, password, code);
    }

    @Override
    public void showProgress() {
        ToastUtils.showToastRes(activity, R.string.codesent);
        // The timer is built once for btnSendCode with a 60 argument and restarted on every later
        // send.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDownTimer(activity, 60L, btnSendCode);
        }

        countDownTimer.start();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void hideProgress() {
        // On success, after the toast, the user goes to LoginActivity and this screen finishes.
        ToastUtils.showToastRes(activity, R.string.change_password_success);
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops the countdown so it no longer updates btnSendCode after the activity is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public void showNotice(String message) {
        ToastUtils.showToast(activity, message);
    }
}

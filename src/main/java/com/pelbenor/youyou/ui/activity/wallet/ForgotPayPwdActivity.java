/*
 * Lets a signed-in user reset the payment password by proving ownership of the stored phone number
 * with an SMS code. The phone number comes from SettingsStore. btnSendCode requests a code and, on
 * success, starts a 60-second resend timer, while a six-digit custom keypad fills mPasswordInput.
 * When the password view reports completion, the digits are kept in password and btnNext is
 * enabled. Tapping btnNext posts the SMS code and new password to the reset endpoint and closes
 * the screen if the server accepts them; onDestroy cancels the shared timer.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;
import com.pelbenor.youyou.utils.ResendCountDownTimer;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 忘记支付密码
 */
public class ForgotPayPwdActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.passwordInput)
    PasswordInputView mPasswordInput;
    @BindView(R.id.keyboard)
    KeyboardView mKeyboard;
    /**
     * Created lazily on the first send request and reused for later taps. It stays null until
     * then, hence the null check in onDestroy.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Last completed password from mPasswordInput. It stays null until onPasswordCompleted fires,
     * which is also what enables btnNext.
     */
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_paypwd;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.forgot_pay_password);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        // Next stays disabled until a non-empty password is completed, so resetPayPassword is not
        // reached before password has been set.
        btnNext.setEnabled(false);
        tvPhone.setText(SettingsStore.getInstance().getUserPhone());
    }

    @OnClick({R.id.btnNext, R.id.btnSendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSendCode:
                requestSmsCode();
                break;
            case R.id.btnNext:
                String sms = etCode.getEditableText().toString();
                // An empty code is rejected locally with a toast, before any request is made.
                if (StringUtils.isEmpty(sms)) {
                    ToastUtils.showToastRes(activity, R.string.toast_input_sms_code);
                    return;
                }
                // The keypad is hidden before the loading message and the reset request.
                mKeyboard.hide();
                this.resetPayPassword(sms, password);
                break;
        }


    }

    @Override
    protected void loadData() {
        super.loadData();

        // Tapping the password field opens the custom keypad and tapping the code field closes it,
        // so the keypad does not stay over the code field.
        mPasswordInput.setOnClickListener((v) -> onPasswordClick(v));
        etCode.setOnClickListener((v) -> onEditCodeClick(v));
        // Limits the keypad to six characters. Each change passes the whole current string to
        // setPasswordText, which mirrors it into mPasswordInput.
        mKeyboard.setInputLength(6);
        mKeyboard.setOnInputListener(s -> setPasswordText(s));
        mPasswordInput.setComparePassword(new PasswordInputView.PasswordCompareListener() {
            @Override
            public void onPasswordCompleted(String s) {
                // Every completion overwrites the stored value, so re-entering digits replaces the
                // earlier password.
                password = s;
                if (!TextUtils.isEmpty(password)) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_them_color);
                }
            }

            @Override
            public void onPasswordMatched(String s) {

            }

            @Override
            public void onPasswordMismatched(String content, String confirm) {

            }
        });

    }

    private void onPasswordClick(View v) {
        mPasswordInput.requestFocus();
        hideKeyboard();
        // Showing is deferred 80 ms through the view's message queue, so it runs after
        // hideKeyboard has been called.
        mPasswordInput.postDelayed(() -> showKeyboardDelayed(), 80);

    }

    private void showKeyboardDelayed() {
        mKeyboard.show();
    }

    private void onEditCodeClick(View v) {
        mKeyboard.hide();
    }

    private void setPasswordText(String s) {
        mPasswordInput.setText(s);
    }

    private void requestSmsCode() {
        // One timer is reused across repeated taps instead of creating a new one per request.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDownTimer(activity, 60, btnSendCode);
        }
        PostRequest<HiResponse<Object>> request = OkGo.post(ApiUrls.UserApi.sendSmsUrl);
        request.params("scene", 6);
        request.execute(new TypedJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> model = response.body();
                // The countdown starts only after the server reports success. On failure the
                // server's msg is shown and the countdown is not started.
                if (model.isSuccess()) {
                    countDownTimer.start();
                    ToastUtils.showToast(activity, "验证码已发送");
                } else {
                    ToastUtils.showToast(activity, model.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void resetPayPassword(String smsCode, String payPassword) {
        showLoadingMessage(getString(R.string.loading_reset));
        // The request is tagged with the activity, and OkGo can look up or cancel requests by this
        // tag.
        PostRequest<HiResponse<Object>> request = OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.findPayPwdUrl).tag(this);
        request.params("sms_code", smsCode);
        request.params("paypwd", payPassword);
        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> model = response.body();
                // The server message is shown for both outcomes. Only success closes the screen,
                // so after a failure the user can correct the code and retry.
                ToastUtils.showToast(activity, model.getMsg());
                if (model.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after the request completes either way, so the loading message
                // opened at the start of this method is dismissed on both success and error.
                activity.dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives btnSendCode once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity returning RESULT_OK closes this screen, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}

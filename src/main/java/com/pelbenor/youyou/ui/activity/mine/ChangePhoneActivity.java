/*
 * Second step of changing the account's bound phone: the user enters a new number, requests an SMS
 * code for it, then submits the number and code. onViewClicked sends each tap by view id to
 * sendSmsCode or submitPhoneChange. sendSmsCode posts the number and starts a 60-second
 * ResendCodeTimer on success, and onDestroy cancels that timer. submitPhoneChange validates the
 * input before changePhone posts it. On success changePhone saves the masked number, updates the
 * remembered login if it was a phone number, broadcasts a SaveEvent and finishes with RESULT_OK.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.SaveEvent;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.ResendCodeTimer;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {


    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.change_phone_edit_layout)
    LinearLayout changePhoneEditLayout;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    /**
     * Created on the first successful send and reused after that; it stays null until then, which
     * is why onDestroy checks it.
     */
    private ResendCodeTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initLoadingView() {
        // The toolbar title is set empty so only tvTitle shows text; the up arrow is enabled only
        // if setSupportActionBar actually produced an action bar.
        tvTitle.setText(R.string.change_bind_phone);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Fills the hint's format placeholder with the number stored in SettingsStore, which after
        // a successful change is the masked form written by changePhone.
        tvHint.setText(String.format(ResourceUtils.getString2(R.string.change_phone_hint), SettingsStore.getInstance().getUserPhone()));
    }

    @OnClick({R.id.btnCommit, R.id.btnSendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                submitPhoneChange();
                break;
            case R.id.btnSendCode:
                // Only emptiness is checked before asking for a code; the phone format is checked
                // later, in submitPhoneChange.
                if (!StringUtils.isEmpty(etPhone.getText()))
                    sendSmsCode();
                else
                    ToastUtils.showToast(activity, "请输入手机号");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating btnSendCode after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void sendSmsCode() {
        // The loading dialog opened here is closed in onFinish, which runs whether the request
        // succeeds or fails.
        showLoadingRes(R.string.loading_send_sms_code);
        String userPhone = etPhone.getEditableText().toString();
        ((PostRequest) OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.sendSmsUrl).params("mobile", userPhone))
                .params("scene", 5)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse result = response.body();
                        if (result.isSuccess()) {
                            ToastUtils.showToast(activity, "验证码已发送");
                            // The timer is built once and restarted on every successful send, so
                            // each new code restarts the full 60-second countdown on btnSendCode.
                            if (countDownTimer == null) {
                                countDownTimer = new ResendCodeTimer(activity, 60L, btnSendCode);
                            }
                            countDownTimer.start();

                        } else {
                            // On a server-side failure the server's msg is shown and the timer is
                            // not started, so the user can tap again at once.
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }


    private void submitPhoneChange() {
        String newPhone = etPhone.getEditableText().toString();
        String code = etCode.getEditableText().toString();
        // Checks run in order: empty number, invalid format, empty code. The first failure shows
        // its toast and returns without sending a request.
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.showToastRes(activity, R.string.phone_number_is_null);
            return;
        }
        if (!PhoneUtils.isValidPhone(newPhone)) {
            ToastUtils.showToastRes(activity, R.string.Illegal_phone_number);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToastRes(activity, R.string.code_is_null);
            return;
        }
        changePhone(newPhone, code);
    }

    private void changePhone(final String newPhone, final String code) {
        // The server receives the new number and the code the user typed, so the code must be the
        // one sent to this same number.
        HttpParams params = new HttpParams();
        params.put("mobile", newPhone);
        params.put("sms_code", code);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.changeMobileUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse result = response.body();
                        if (result.isSuccess()) {
                            ToastUtils.showToast(activity, "手机号已换绑");
                            //换绑成功后存储脱敏后的新手机号
                            String phone = newPhone.substring(0, 3) + "****" + newPhone.substring(newPhone.length() - 4);
                            //登录账号为手机号时，更新为新手机号
                            String loginPhone = LoginStore.getInstance().getLoginAccount();
                            // The remembered login is replaced only when it is non-empty and is
                            // itself a valid phone number, so a login under any other account name
                            // is left unchanged.
                            if (!TextUtils.isEmpty(loginPhone) && PhoneUtils.isValidPhone(loginPhone)) {
                                LoginStore.getInstance().setLoginAccount(newPhone);
                            }
                            // Only the masked form is stored: the first three and last four digits
                            // with four asterisks between them, e.g. 13812345678 becomes
                            // 138****5678.
                            SettingsStore.getInstance().setUserPhone(phone);
                            // Posting SaveEvent tells subscribers the user data changed. RESULT_OK
                            // makes ChangePhoneOneActivity finish as well when this screen closes.
                            EventBus.getDefault().post(new SaveEvent());
                            ChangePhoneActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the parent's onFinish runs here because this request opens no
                        // loading dialog that would need dismissing.
                        super.onFinish();
                    }
                });

    }
}

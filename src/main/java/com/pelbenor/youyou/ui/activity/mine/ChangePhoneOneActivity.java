/*
 * First step of changing the bound phone. It shows the current number from SettingsStore, asks the
 * server to send a code with scene 7, and checks the entered code. If the code passes, it opens
 * ChangePhoneActivity with request code 200. When that screen returns RESULT_OK this one finishes
 * too, so both steps close together. A ResendCodeTimer on btnCode is created on demand and
 * cancelled in onDestroy.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.utils.ResendCodeTimer;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class ChangePhoneOneActivity extends BaseActivity {


    @BindView(R.id.tvPhone)
    AppCompatTextView tvPhone;
    @BindView(R.id.old_line)
    View oldLine;
    @BindView(R.id.etCode)
    AppCompatEditText etCode;
    @BindView(R.id.btnCode)
    AppCompatTextView btnCode;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    private ResendCodeTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_one;
    }

    @Override
    protected void initLoadingView() {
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
        // The stored number replaces the layout's text only when it is non-empty; that number is
        // the masked one saved after an earlier change.
        if (!StringUtils.isEmpty(SettingsStore.getInstance().getUserPhone())) {
            tvPhone.setText(SettingsStore.getInstance().getUserPhone());
        }
    }


    @OnClick({R.id.btnCode, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                sendSmsCode();
                break;
            case R.id.btnNext:
                verifyCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown from updating btnCode after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void sendSmsCode() {
        // The timer is created before the request, unlike in ChangePhoneActivity, but it starts
        // only after the server reports success.
        if (countDownTimer == null) {
            countDownTimer = new ResendCodeTimer(activity, 60L, btnCode);
        }
        showLoadingRes(R.string.loading_send_sms_code);
        // Only the scene is sent, with no mobile parameter, so the server picks the recipient for
        // this request.
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.sendSmsUrl)
                .params("scene", 7)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse result = response.body();
                        if (result.isSuccess()) {
                            ToastUtils.showToastRes(activity, R.string.toast_sms_code_send_successfully);
                            if (countDownTimer != null)
                                countDownTimer.start();
                        } else {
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

    private void verifyCode() {
        String code = etCode.getEditableText().toString();
        // An empty code stops here with a toast, and no request is made.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToastRes(activity, R.string.code_is_null);
            return;
        }
        checkSmsCode(code);
    }

    private void checkSmsCode(String code) {
        // The loading dialog is dismissed in onFinish whatever the outcome.
        showLoadingRes(R.string.loading_validation);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.checkPrevMobileUrl)
                .params("sms_code", code)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse result = response.body();
                        if (result.isSuccess()) {
                            // The request code 200 is only a tag; onActivityResult does not check
                            // it.
                            openActivityForResult(ChangePhoneActivity.class, 200);
                        } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this step too. A back press from ChangePhoneActivity gives a
        // cancelled result, which leaves this screen open so the user can retry.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}

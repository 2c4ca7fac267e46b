/*
 * Binds a bank card, passed in through the bundle, to the user's account after SMS verification.
 * parseBundle reads the card number and its display text. initListeners shows that text with the
 * stored real name and ID number. The two click paths either request an SMS code or submit the
 * card, phone and code. A successful bind returns RESULT_OK to the caller and closes the screen;
 * the countdown timer on the code button is created on the first send and cancelled in onDestroy.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.ResendCodeTimer;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 绑定银行卡，获取验证码
 */
public class BindBankActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIDCard)
    TextView tvIDCard;
    @BindView(R.id.tvPhoneTemp)
    TextView tvPhoneTemp;
    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.btnCommit)
    AppCompatButton btnCommit;

    /**
     * Created lazily on the first send request, started only after the server accepts that
     * request, and cancelled in onDestroy.
     */
    private ResendCodeTimer countDownTimer;
    /**
     * Sent to the server as "cardno"; it stays null when the bundle lacks it.
     */
    private String cardNo;// 银行卡号
    /**
     * Only displayed; empty or missing text shows as a blank field.
     */
    private String bankShow;// brief bank info

    @Override
    protected void initLoadingView() {

        tvTitle.setText(R.string.title_bind_bank);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            cardNo = bundle.getString("cardNo");
            bankShow = bundle.getString("bankShow");
        }
    }

    @Override
    protected void initListeners() {

        tvBankNumber.setText(StringUtils.isEmpty(bankShow) ? "" : bankShow);
        tvName.setText(SettingsStore.getInstance().getUserRealName());
        tvIDCard.setText(SettingsStore.getInstance().getUserIdCard());

    }

    @OnClick({R.id.tvCode, R.id.btnCommit})
    public void onViewClicked(View view) {

        // Read once before the switch because both buttons validate the same trimmed phone number.
        String phone = etPhone.getEditableText().toString().trim();
        switch (view.getId()) {
            case R.id.tvCode:// 发送短信验证码

                // The code request validates only the phone number; the code field is ignored on
                // this path.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastRes(activity, R.string.input_reserve_phone_number);
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToastRes(activity, R.string.input_phone_number_not_rules);
                    return;
                }

                sendSmsCode(phone);

                break;
            case R.id.btnCommit:// 提交绑定银行卡请求（手机号 + 验证码）

                // The code is sent as typed, without the trimming applied to the phone number.
                String code = etCode.getEditableText().toString();

                // The checks run in order: empty phone, invalid phone, empty code. The first
                // failure shows its toast and returns before any request is sent.
                if (StringUtils.isBlank(phone)) {
                    ToastUtils.showToast(activity, "请输入手机号");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(activity, "非法手机号");
                    return;
                }
                if (StringUtils.isBlank(code)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_code_hint));
                    return;
                }

                bindBankCard(phone, code);

                break;
        }

    }

    private void sendSmsCode(String phone) {

        // Reusing one timer keeps a single countdown per screen instead of creating a new one on
        // each tap.
        if (countDownTimer == null) {
            // 实例化计时器
            countDownTimer = new ResendCodeTimer(activity, 60L, tvCode);
        }

        showLoadingRes(R.string.loading_send_sms_code);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", phone);
        httpParams.put("scene", 9);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.sendSmsUrl).params(httpParams).execute(new TypedJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> httpResponse) {
                HiResponse response = httpResponse.body();
                // The countdown starts only on server success, so a failed send does not start it.
                if (response.isSuccess()) {
                    ToastUtils.showToast(activity, "验证码已发送");
                    // 发送后开始计时
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                } else {
                    ToastUtils.showToast(activity, response.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the loading dialog opened by
                // showLoadingRes above is always dismissed.
                dismissLoading();
            }
        });
    }

    private void bindBankCard(String phone, String code) {

        showLoadingRes(R.string.loading_binding);
        HttpParams httpParams = new HttpParams();
        httpParams.put("cardno", cardNo);
        httpParams.put("mobile", phone);
        httpParams.put("smscode", code);
        OkGo.<HiResponse>post(ApiUrls.BankApi.bindBankCardUrl).params(httpParams).execute(new TypedJsonCallback<HiResponse>() {

            @Override
            public void onSuccess(Response<HiResponse> httpResponse) {

                HiResponse response = httpResponse.body();
                if (response.isSuccess()) {
                    // The card fields are cleared before finishing; the caller learns of the
                    // success only through RESULT_OK.
                    cardNo = null;
                    bankShow = null;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(activity, response.msg);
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking against tvCode after the screen is gone.
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank;
    }
}

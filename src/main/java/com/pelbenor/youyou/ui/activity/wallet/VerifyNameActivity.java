/*
 * Collects a real name, an ID card number and a phone number, checks them locally and submits them
 * to the ID-card authentication endpoint. A commit click stores the three inputs in fields and
 * runs the checks in order, stopping at the first failure with a toast. Only when all checks pass
 * does submitVerify post the form. On a successful reply it saves masked forms of the name and
 * number plus the verified flag in SettingsStore. It then posts an OpenEvent and returns RESULT_OK
 * to its caller, which VerifyHintActivity forwards.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;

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
import com.pelbenor.youyou.receiver.event.OpenEvent;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.utils.IdCardUtils;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 实名认证页面 真实姓名 、身份证号
 */
public class VerifyNameActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.btnCommit)
    AppCompatButton btnCommit;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.etNumber)
    ClearEditText etNumber;
    @BindView(R.id.etPhoneNumber)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.keyboard)
    KeyboardView mKeyboardView;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    /**
     * Filled at click time and read again by the success callback for masking, after the request
     * returns.
     */
    private String name, idNumber, phoneNumber;

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.title_verify_name);

        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.btnCommit})
    public void onViewClicked() {
        name = etName.getEditableText().toString();
        idNumber = etNumber.getEditableText().toString();
        // The phone field is read through getStrText, while the other two inputs are read from
        // their editable text directly.
        phoneNumber = mEtPhoneNumber.getStrText();

        if (StringUtils.isBlank(name)) {
            etName.markInvalid();
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_verify_name));
            return;
        }

        if (StringUtils.isBlank(idNumber)) {
            etNumber.markInvalid();
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_verify_card));
            return;
        }

        // A non-blank but invalid number only shows a toast; unlike the other failures, it does
        // not mark the field invalid.
        if (!IdCardUtils.isValid(idNumber)) {
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_verify_card_fail));
            return;
        }
        if (StringUtils.isBlank(phoneNumber)) {
            mEtPhoneNumber.markInvalid();
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_phone_number));
            return;
        }

        if (!PhoneUtils.isValidPhone(phoneNumber)) {
            mEtPhoneNumber.markInvalid();
            ToastUtils.showToastRes(activity, R.string.Illegal_phone_number);
            return;
        }
        // Reached only when the name and ID number are non-blank, the ID number passes IdCardUtils
        // and the phone number passes PhoneUtils.
        submitVerify();

    }

    private void submitVerify() {
        // The loading indicator shown here is closed in onFinish.
        showLoadingRes(R.string.loading_authentication);
        HttpParams params = new HttpParams();
        params.put("name", name);
        params.put("idcard", idNumber);
        params.put("mobile", phoneNumber);
        // Sent as the form parameters name, idcard and mobile.
        OkGo.<HiResponse>post(ApiUrls.UserApi.idCardAuthUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {
                        HiResponse body = response.body();
                        // When the server marks the reply as failed, all stored settings are left
                        // untouched and the server's msg text is shown instead.
                        if (body.isSuccess()) {
                            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.hint_verify_success));
                            // Keep only the last characters of the real name and id number
                            String newName;
                            // Names longer than two characters keep their last two characters, and
                            // shorter names keep their last one. A three-character name becomes an
                            // asterisk plus its last two characters. A two-character name becomes
                            // an asterisk plus its second character. A one-character name becomes
                            // an asterisk plus itself.
                            if (name.length() > 2) {
                                newName = "*" + name.substring(name.length() - 2);
                            } else {
                                newName = "*" + name.substring(name.length() - 1);
                            }
                            SettingsStore.getInstance().setUserRealName(newName);
                            // Keeps only the first and last characters with eleven asterisks
                            // between them, so an 18-character number becomes 13 characters. The
                            // blank check above guarantees at least one character.
                            String newIdNumber = idNumber.substring(0, 1) + "***********" + idNumber.substring(idNumber.length() - 1);
                            SettingsStore.getInstance().setUserIdCard(newIdNumber);
                            SettingsStore.getInstance().setRealNameAuthentication(true);

                            // Posted after the settings are saved, so a subscriber reading
                            // SettingsStore already sees the masked values and the verified flag.
                            // The OK result then lets VerifyHintActivity close too.
                            EventBus.getDefault().post(new OpenEvent());
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, body.msg);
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
    public int getLayoutId() {
        return R.layout.activity_verify_name;
    }
}

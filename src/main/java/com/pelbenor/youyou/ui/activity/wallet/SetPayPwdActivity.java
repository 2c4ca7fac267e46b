/*
 * Form for entering a payment password twice and sending it to the server. onViewClicked checks
 * the two entries locally and then picks a request based on whether the launching bundle carried a
 * verifyCode. Without one it sets a new password; with one it resets the password using the user's
 * stored phone and that code. Both requests encrypt the passwords with EncryptUtils, show a
 * loading view until OkGo reports finish, and close the screen on success.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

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
import com.pelbenor.youyou.utils.EncryptUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPwd)
    EditText etConfirmPwd;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    /**
     * Comes from the bundle; when it is null or empty, commit takes the set-password path instead
     * of the reset path.
     */
    private String verifyCode;

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.set_pay_password);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked() {
        String loginpwd = etPassword.getEditableText().toString();
        String loginpwd2 = etConfirmPwd.getEditableText().toString();

        // The checks run in order (empty, shorter than 6 characters, mismatch), and the first one
        // that fails shows a toast and stops. For example, "12345" fails the length check, and
        // "123456" with "123457" fails the match check.
        if (StringUtils.isEmpty(loginpwd)) {
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.pay_password_null));
            return;
        }

        if (loginpwd.length() < 6) {
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.pay_password_fail));
            return;
        }

        if (!loginpwd.equals(loginpwd2)) {
            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.pay_confirmpwd_fail));
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            // The confirmation copy is sent; after the equality check it is the same as the first
            // entry.
            setPayPassword(loginpwd2);
        } else {
            // Both entries go to the reset request, each encrypted separately.
            resetPayPassword(loginpwd, loginpwd2);
        }

    }

    private void resetPayPassword(String password, String password2) {
        HttpParams httpParams = new HttpParams();
        // The account is identified by the phone number in SettingsStore together with the
        // verification code.
        httpParams.put("mobile", SettingsStore.getInstance().getUserPhone());
        httpParams.put("password1", EncryptUtils.encrypt(password));
        httpParams.put("password2", EncryptUtils.encrypt(password2));
        httpParams.put("code", verifyCode);
        showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.findPayPwdUrl)
                .params(httpParams)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {

                        HiResponse<Object> body = response.body();
                        if (body.isSuccess()) {
                            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.change_paypwd_success));
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the reset worked; the set path finishes without a result.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, body.msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the loading view is always
                        // dismissed.
                        dismissLoading();
                    }

                });

    }

    private void setPayPassword(String password) {
        HttpParams httpParams = new HttpParams();
        // This path sends no previous password: oldpwd goes out as an empty string.
        httpParams.put("oldpwd", "");
        httpParams.put("newpwd", EncryptUtils.encrypt(password));
        showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.setPayPwdUrl)
                .params(httpParams)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {

                        HiResponse<Object> body = response.body();
                        if (body.isSuccess()) {
                            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.change_paypwd_success));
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
    protected void parseBundle(Bundle bundle) {
        // A null bundle is tolerated; verifyCode then stays null and commit takes the set path.
        if (null != bundle) {
            verifyCode = bundle.getString("verifyCode");
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_setpay_pwd;
    }


}

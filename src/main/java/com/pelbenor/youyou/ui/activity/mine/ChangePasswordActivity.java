/*
 * Changes the account password and then forces a fresh login. The commit button reads the three
 * password fields and checks them in a fixed order, stopping at the first failing rule with a
 * toast. Only input that passes every check reaches changePassword, which posts the old and new
 * password to the server. On success it clears the saved login password and app state, opens
 * LoginActivity and closes this screen; the loading indicator is closed in onFinish whatever the
 * outcome.
 */
package com.pelbenor.youyou.ui.activity.mine;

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
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * description：修改密码
 * <p>
 */

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConfirmPwd)
    EditText etConfirmPwd;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.password_change);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked() {
        // The text is read as typed, with no trimming, so spaces count toward length and equality.
        String oldPwd = etOldPwd.getEditableText().toString();
        String newPwd = etNewPwd.getEditableText().toString();
        String pwdConfirm = etConfirmPwd.getEditableText().toString();

        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.showToastRes(activity, R.string.old_password_is_null);
            return;
        }

        // Both the old and the new password need at least 6 characters; e.g. abc12 (5 characters)
        // fails and abc123 passes.
        if (oldPwd.length() < 6) {
            ToastUtils.showToast(activity, "原密码不可少于6位");
            return;
        }

        if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.showToastRes(activity, R.string.new_password_is_null);
            return;
        }

        if (newPwd.length() < 6) {
            ToastUtils.showToast(activity, "新密码不可少于6位");
            return;
        }

        if (StringUtils.isEmpty(pwdConfirm)) {
            ToastUtils.showToastRes(activity, R.string.confirm_new_password_is_null);
            return;
        }

        // Confirmation is checked before old and new are compared, so old=abc123, new=abc123,
        // confirm=abc124 reports a mismatch rather than an unchanged password.
        if (!newPwd.equals(pwdConfirm)) {
            ToastUtils.showToastRes(activity, R.string.new_password_two_not_equals);
            return;
        }

        if (newPwd.equals(oldPwd)) {
            ToastUtils.showToastRes(activity, R.string.new_and_old_password_equals);
            return;
        }

        changePassword(oldPwd, newPwd);
    }

    private void changePassword(String oldPwd, String newPwd) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("old_password", oldPwd);
        httpParams.put("password", newPwd);
        // password_confirmation repeats newPwd, since the two were already shown to be equal
        // before this call.
        httpParams.put("password_confirmation", newPwd);

        showLoading();

        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.editPwdUrl)
                .params(httpParams)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> responseBody = response.body();
                        if (responseBody.isSuccess()) {
                            // The stored login password is blanked because it no longer matches
                            // the one on the server after the change.
                            LoginStore.getInstance().setLoginPassword("");
                            ToastUtils.showToastRes(activity, R.string.change_password_success);
                            // Analytics sign-out and HiApp state clearing both finish before
                            // LoginActivity opens and this screen closes.
                            AnalyticsUtils.signOutAndClearData();
                            HiApp.clearAppState();
                            openActivity(LoginActivity.class);
                            finish();
                        } else {
                            // On a server refusal the user stays on this screen, sees the server's
                            // msg and can correct the fields.
                            ToastUtils.showToast(activity, responseBody.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
}

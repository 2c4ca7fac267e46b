/*
 * Runs the login screen. It restores a remembered account and password, checks that neither is
 * blank, and requests a set of runtime permissions. Only when all permissions are granted does it
 * pass the account, password and remember flag to LoginPresenter.login2. It also asks the server
 * whether a newer app version exists, shows the IntentWrapper whitelist prompt once, stores the
 * soft keyboard height the first time the keyboard opens, and links to registration, password
 * reset and two web pages. LoginStore and SettingsStore hold the values shared with other screens.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.AppUpdateInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.login.presenter.LoginPresenter;
import com.pelbenor.youyou.ui.pop.AppUpdatePop;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.AppUtils;
import com.pelbenor.youyou.utils.KeyboardObserver;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.SoftKeyboardResizer;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.Arrays;

/**
 * 类说明：登录
 */
public class LoginActivity extends BaseMVPActivity {

    @BindView(R.id.etAccount)
    ClearEditText mEtAccount;
    @BindView(R.id.etPassword)
    ClearEditText mEtPassword;
    @BindView(R.id.cbRememberPassword)
    CheckBox cbRememberPassword;

    /**
     * All entries are requested together in one RxPermissions call before login, and login goes
     * ahead only if every one is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.white));
    }

    /**
     * The returned LoginPresenter becomes the inherited presenter that onPermissionResult casts
     * back to LoginPresenter.
     */
    public LoginPresenter initLoadingView() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        SoftKeyboardResizer.assistActivity(this);
        // KeyboardObserver reports to saveKeyboardHeight along with the layout listener it
        // installed, so that listener can be removed from inside the callback.
        KeyboardObserver.observe(this, this::saveKeyboardHeight);
    }

    private void saveKeyboardHeight(int height, boolean isKeyboardOpen, ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        // Only an open keyboard with a positive height counts. The first such height is stored and
        // the listener removed, so later keyboard changes are not recorded.
        if (isKeyboardOpen && height > 0) {
            SettingsStore.getInstance().setSoftKeyboardHeight(height);
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from register or reset refreshes both fields
        // from LoginStore.
        String account = LoginStore.getInstance().getLoginAccount();
        String password = LoginStore.getInstance().getLoginPassword();
        if (!TextUtils.isEmpty(account)) {
            mEtAccount.setText(account);
            // Puts the cursor after the last character of the restored account.
            mEtAccount.setSelection(account.length());
        } else {
            // With no saved account, any stored password is wiped, so a password is never restored
            // without its account.
            LoginStore.getInstance().setLoginPassword("");
            password = "";
        }
        if (!TextUtils.isEmpty(password)) {
            mEtPassword.setText(password);
        }
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // The checkbox is ticked only when both values were restored; it is never unticked
            // here.
            cbRememberPassword.setChecked(true);
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        checkAppUpdate();
        // The prompt appears only while the flag is unset, and the flag is set right after, so
        // later launches skip it.
        if (!LoginStore.getInstance().isShowOptimization()) {
            IntentWrapper.whiteListMatters(this, "为了您能及时收到消息");
            LoginStore.getInstance().setShowOptimization(true);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Any edit of the account clears the password field. onResume sets the account before the
        // password, so this watcher firing on that setText does not wipe the restored password.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEtPassword.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btnLogin, R.id.btnRegister, R.id.tvForgetPassword, R.id.tvPrivacyLabel,
            R.id.tvUserLabel})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnLogin:
                String account = mEtAccount.getStrText();
                String password = mEtPassword.getStrText();
                // The blank checks use trimmed text, so whitespace-only input is rejected, but
                // login2 later receives the untrimmed text.
                if (StringUtils.isBlank(account.trim())) {
                    ToastUtils.showToastRes(this, R.string.input_zh_account);
                    mEtAccount.shake();
                    return;
                }

                if (StringUtils.isBlank(password.trim())) {
                    ToastUtils.showToastRes(this, R.string.input_login_password);
                    mEtPassword.shake();
                    return;
                }
                // Nothing is sent to the presenter here; login waits for the permission result.
                requestPermissions(permissions);
                break;
            case R.id.tvForgetPassword:
                openActivity(ForgotPassowrdActivity.class);
                break;
            case R.id.btnRegister:
                openActivity(RegisterActivity.class);
                break;
            // Both label links open WebActivity with a url, type_key 2 and a title from string
            // resources; the bundle is created on every click but filled only in these two cases.
            case R.id.tvPrivacyLabel:
                bundle.putString("url", "http://site.example/privacy.html");
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.privacy_text));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            case R.id.tvUserLabel:
                bundle.putString("url", "http://site.example/statement.html");
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.protocol_text));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions(String... permissions) {
        new RxPermissions(this)
                .request(permissions)
                .subscribe(granted -> onPermissionResult(permissions, granted), Throwable::printStackTrace);
    }

    private void onPermissionResult(String[] permissions, Boolean granted) throws Exception {
        // Account and password are read again from the fields at grant time, so edits made while
        // the permission prompt was up are the ones used.
        if (granted) {
            ((LoginPresenter) presenter).login2(mEtAccount.getStrText(), mEtPassword.getStrText(), cbRememberPassword.isChecked());
        } else {
            // On denial the full requested list is passed to showPermissionDenied, not only the
            // denied entries.
            PermissionUtils.showPermissionDenied(this, Arrays.asList(permissions));
        }
    }

    /**
     * 检测app更新
     */
    private void checkAppUpdate() {
        // Posts client and version parameters to the version-check endpoint; only a successful
        // body with non-null data is used.
        OkGo.<HiResponse<AppUpdateInfoBean>>post(ApiUrls.CommonApi.VERSION_CHECK_URL)
                .params("client", "Android")
                .params("version", "3.2.1")
                .execute(new BaseJsonCallback<HiResponse<AppUpdateInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<AppUpdateInfoBean>> response) {

                        HiResponse<AppUpdateInfoBean> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            AppUpdateInfoBean bean = hiResponse.data;
                            if (bean == null) {
                                return;
                            }

                            try {
                                String newServerVersionName = bean.getServer_version();
                                if (!TextUtils.isEmpty(newServerVersionName)) {
                                    SettingsStore.getInstance().setAppNewVersionName(newServerVersionName);
                                }

                                // Integer.valueOf throws for a non-numeric version_code or
                                // force_update; the catch below swallows it, so no popup appears.
                                // For example, version_code "25" against installed code 24 shows
                                // the popup.
                                int newVersionCode = Integer.valueOf(bean.getVersion_code());
                                // The server code is stored even when it is not newer than the
                                // installed one.
                                SettingsStore.getInstance().setAppNewVersionCode(newVersionCode);
                                int isMandatory = Integer.valueOf(bean.getForce_update());
                                // The response arrives asynchronously, so isDestroyed keeps the
                                // popup from being shown on an activity that is already gone.
                                if (newVersionCode > AppUtils.getVersionCode(activity) && !isDestroyed()) {
                                    String updateContent = bean.getUpdate_content();
                                    String apkUrl = bean.getUpdate_url();
                                    new AppUpdatePop(LoginActivity.this).setUpdateInfo(isMandatory, updateContent, apkUrl).showPopupWindow();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

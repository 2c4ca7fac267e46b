/*
 * Signs a user in through three chained steps. A password login returns a token and account id, a
 * user info request caches profile fields in SettingsStore, and a login to the Hyphenate IM client
 * uses an MD5 of the same password. The loading dialog shown at the start stays up across all
 * steps, so every path that ends the chain must dismiss it: a failure, an early return or the
 * final navigation. The IM step is skipped when the same account logs in again and the IM client
 * already reports an earlier login. Success always opens SyncDataActivity and finishes the login
 * activity.
 */
package com.pelbenor.youyou.ui.activity.login.presenter;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.app.ConfigManager;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.response.RegisteredResponse;
import com.pelbenor.youyou.bean.response.UserInfoResponse;
import com.pelbenor.youyou.db.DbManager;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.login.SyncDataActivity;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.DeviceUtils;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.EncryptUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 登录
 *
 */

public class LoginPresenter extends BasePresenter<Object> {
    public LoginPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Starts the chain. rememberPassword decides whether the account and password are kept in
     * LoginStore or overwritten with empty strings. The request is tagged with the activity, as
     * the user info request is too.
     */
    public void login2(final String account, final String password, final boolean rememberPassword) {
        AppLogger.logInfo("okgo   登录设备唯一id             "+ DeviceUtils.getDeviceId(activity));
        activity.showLoadingRes(R.string.loading_login);
        HttpParams params = new HttpParams();
        params.put("mobile", account);
        params.put("password", password);
        params.put("client", "Android");
        OkGo.<HiResponse<RegisteredResponse>>post(ApiUrls.UserApi.loginUrl)
                .tag(activity)
                .params(params)
                .execute(new BaseJsonCallback<HiResponse<RegisteredResponse>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<RegisteredResponse>> response) {
                        HiResponse<RegisteredResponse> body = response.body();
                        if (body.isSuccess()) {
                            RegisteredResponse body1 = body.data;
                            // A successful response with no data, or with an empty token or accid,
                            // ends the flow quietly. The loading is dismissed, but no message is
                            // shown and nothing is stored.
                            if (body1 == null || TextUtils.isEmpty(body1.getToken()) || TextUtils.isEmpty(body1.getAccid())) {
                                activity.dismissLoading();
                                return;
                            }
                            // For example, when rememberPassword is false both values become "",
                            // so a pair remembered from an earlier login is replaced.
                            if (rememberPassword) {
                                LoginStore.getInstance().setLoginAccount(account);
                                LoginStore.getInstance().setLoginPassword(password);
                            } else {
                                LoginStore.getInstance().setLoginAccount("");
                                LoginStore.getInstance().setLoginPassword("");
                            }
                            // Token and accid are saved before loadUserInfo is called, so they are
                            // already in SettingsStore when the user info request is built.
                            SettingsStore.getInstance().setToken(body1.getToken());
                            SettingsStore.getInstance().setUserId(body1.getAccid());
                            loadUserInfo(account, password);
                        } else {
                            activity.dismissLoading();
                            ToastUtils.showToast(activity, body.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<RegisteredResponse>> response) {
                        super.onError(response);
                        // After the superclass handles the error, only the loading is dismissed;
                        // nothing is stored.
                        activity.dismissLoading();
                    }

                });
    }

    /**
     * 加载用户信息.
     */
    private void loadUserInfo(final String account, final String password) {
        // No parameters are sent. account and password are carried through only to choose the IM
        // step and to log into the IM client.
        OkGo.<HiResponse<UserInfoResponse>>post(ApiUrls.UserApi.getUserInfoUrl)
                .tag(activity)
                .execute(new BaseJsonCallback<HiResponse<UserInfoResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<UserInfoResponse>> response) {
                        // The try block covers reading the body and every SettingsStore write. Any
                        // exception there ends the flow by dismissing the loading instead of
                        // leaving it shown.
                        try {
                            HiResponse<UserInfoResponse> body = response.body();
                            if (body.isSuccess()) {
                                if (body.data != null) {
                                    UserInfoResponse info = body.data;
                                    SettingsStore settingsStore = SettingsStore.getInstance();
                                    settingsStore.putString("userAccount", info.getCode());
                                    settingsStore.putString("userId", info.getAccid());
                                    // The file transfer key is accid plus a fixed suffix; for
                                    // example, accid "u1" gives "u1_zhanghifiletransfer".
                                    settingsStore.putString("file_transfer_assistant", info.getAccid() + "_zhanghifiletransfer");
                                    settingsStore.putString("userPhone", info.getMobile());
                                    settingsStore.putString("userAvatar", info.getAvatar());
                                    settingsStore.putString("userNick", info.getNickname());
                                    settingsStore.putString("userArea", info.getArea_str());
                                    settingsStore.putString("userSex", info.getGender());
                                    // Server integers become booleans, and some are inverted.
                                    // code_isdiy 0 gives is_change_zh_code true, while idcard_vali
                                    // 1 and has_pay_pwd 1 each give true.
                                    settingsStore.putBoolean("is_change_zh_code", info.getCode_isdiy() == 0);
                                    settingsStore.putBoolean("is_real_name_authentication", info.getIdcard_vali() == 1);
                                    settingsStore.putBoolean("user_setting_pay_status", info.getHas_pay_pwd() == 1);
                                    // Both add_my_way flags are true when the matching forbidden
                                    // value is 0. For example, forbidden_mobile 1 stores
                                    // add_my_way_phone_number false.
                                    settingsStore.putBoolean("add_my_way_zh_code", info.getForbidden_code() == 0);
                                    settingsStore.putBoolean("add_my_way_phone_number", info.getForbidden_mobile() == 0);
                                    // The ID card number and real name are written only when
                                    // idcard_vali is 1 and the nested idcard object exists, and
                                    // each only if non-empty. Otherwise the previously stored
                                    // values are left as they are.
                                    if (info.getIdcard_vali() == 1 && info.getIdcard() != null) {
                                        if (!TextUtils.isEmpty(info.getIdcard().getIdcard())) {
                                            settingsStore.putString("userIdCard", info.getIdcard().getIdcard());
                                        }
                                        if (!TextUtils.isEmpty(info.getIdcard().getName())) {
                                            settingsStore.putString("userRealName", info.getIdcard().getName());
                                        }
                                    }
                                    DbManager.getInstance().setDebugMode(ConfigManager.getInstance().getDebugMode());
                                    // 同一账号且环信已登录时跳过环信登录
                                    String string = LoginStore.getInstance().getLastLoginAccount();
                                    AppLogger.logInfo("okgo   登录  性别 "+info.getGender()+"" +
                                            "   是否设置密码   "+(info.getHas_pay_pwd()==1)+"");
                                    AppLogger.logInfo("okgo  环信是否登录--   "+ EMClient.getInstance().isLoggedInBefore() +
                                            "          上次登录账户   "+string+"");
                                    // The IM login is skipped only when the account matches the
                                    // last login and the IM client reports an earlier login. A
                                    // different account, or no earlier IM login, takes the else
                                    // branch.
                                    if (string.equals(account) && EMClient.getInstance().isLoggedInBefore()) {
                                        navigateToSyncData();
                                    } else {
                                        // The last login account is recorded before the IM login
                                        // result is known, so it changes even if loginIm then
                                        // fails.
                                        LoginStore.getInstance().setLastLoginAccount(account);
                                        loginIm(info.getAccid(), password, info.getNickname());
                                    }
                                } else {
                                    // A successful response without data dismisses the loading and
                                    // shows no message.
                                    activity.dismissLoading();
                                }
                            } else {
                                activity.dismissLoading();
                                ToastUtils.showToast(activity, body.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<UserInfoResponse>> response) {
                        super.onError(response);
                        activity.dismissLoading();
                    }

                });
    }

    /**
     * Logs into the IM client with the accid and an MD5 hash of the login password. On success it
     * loads groups and conversations into memory, updates the push nickname and records the
     * sign-in, then navigates. An exception in those steps, or an IM login error, dismisses the
     * loading and shows a failure toast.
     */
    private void loginIm(final String userId, String password, final String nickname) {
        EMClient.getInstance().login(userId, EncryptUtils.md5(password), new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // 加载所有群组到内存，如果使用了群组的话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // 加载所有会话到内存
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新推送昵称
                    EMClient.getInstance().pushManager().updatePushNickname(nickname);
                    // 统计用户信息
                    AnalyticsUtils.trackProfileSignIn(userId);
                    // 数据同步
                    if (activity != null) {
                        // The IM callback hands its work to runOnUiThread because dismissing the
                        // dialog and starting an activity are UI operations. activity is
                        // null-checked first.
                        activity.runOnUiThread(() -> navigateToSyncData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null) {
                        activity.runOnUiThread(() -> showFailure(e.getMessage()));
                    }
                }
            }

            @Override
            public void onError(final int code, final String message) {
                // The error code and message are saved to the log before the failure toast is
                // shown.
                AppLogger.saveLog("错误code =  "+code+"     错误信息   "+message,"环信登录error");
                if (activity != null) {
                    activity.runOnUiThread(() -> showFailure(message));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            private void showFailure(String message) {
                activity.dismissLoading();
                // The toast text is the Login_failed string followed directly by the IM message,
                // with no separator.
                ToastUtils.showToast(activity, getString(R.string.Login_failed) + message);
            }
        });
    }

    /**
     * 页面跳转
     */
    private void navigateToSyncData() {
        // Dismissing the loading, opening SyncDataActivity and finishing the current activity
        // happen together, so the login screen does not stay behind it.
        if (activity != null) {
            activity.dismissLoading();
            activity.openActivity(SyncDataActivity.class);
            activity.finish();
        }
    }
}

/*
 * Registers a new account and then signs it in. The SMS request starts a resend countdown on the
 * view's button, and the register request returns a token and account id. A user info request then
 * caches profile fields, and an IM login with an MD5 of the password leads to HomeActivity. The
 * loading shown at registration stays up through these chained steps. Any failure after
 * registration succeeds, including a failed IM login, sends the user to LoginActivity and finishes
 * this activity. The presenter owns the countdown timer and cancels it in detachView.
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
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.response.RegisteredResponse;
import com.pelbenor.youyou.bean.response.UserInfoResponse;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.login.view.ButtonProvider;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.EncryptUtils;
import com.pelbenor.youyou.utils.ResendCountDownTimer;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.Objects;

/**
 * 注册
 *
 */

public class RegisterPresenter extends BasePresenter<ButtonProvider> {
    /**
     * Created on the first sendSmsCode call and reused afterwards. detachView cancels it and sets
     * it back to null, so a later send builds a new one.
     */
    private ResendCountDownTimer countDownTimer;

    public RegisterPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile
     *         手机号码
     */
    public void sendSmsCode(String mobile) {
        if (countDownTimer == null) {
            // Built with the activity, the value 60 and the button getView2 returns at that
            // moment. Later calls keep using that same button.
            countDownTimer = new ResendCountDownTimer(activity, 60L, getView2().getLoginButton());
        }
        if (activity != null) {
            activity.showLoadingMessage(getString(R.string.loading_send_sms_code));
        }
        // The scene value 1 differs from the 2 sent by ForgetPasswordPresenter's sendSmsCode.
        OkGo.<HiResponse<Object>>post(ApiUrls.CommonApi.sendSmsCodeUrl)
                .params("mobile", mobile)
                .params("scene", 1)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        // The countdown starts only on a successful response. The null check skips
                        // it if detachView has already cleared the timer.
                        if (hiResponse.isSuccess() && countDownTimer != null) {
                            countDownTimer.start();
                        }
                        if (activity != null) {
                            // The server message is shown as a toast for both success and failure.
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Posts the registration fields with client fixed to "Android". On success the token and accid
     * from the response are saved, and the flow continues in fetchUserInfo with the same password.
     */
    public void register(final String account, final String mobile, final String password,
                         String smsCode, final String avatar) {
        if (activity != null) {
            activity.showLoadingRes(R.string.loading_registered);
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("username", account);
        params.put("password", password);
        params.put("sms_code", smsCode);
        params.put("avatar", avatar);
        params.put("client", "Android");
        OkGo.<HiResponse<RegisteredResponse>>post(ApiUrls.UserApi.registerUrl)
                .params(params)
                .execute(new BaseJsonCallback<HiResponse<RegisteredResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<RegisteredResponse>> response) {
                        HiResponse<RegisteredResponse> body = response.body();
                        if (body.isSuccess()) {
                            RegisteredResponse body1 = body.data;
                            if (body1 == null || TextUtils.isEmpty(body1.getToken()) || TextUtils.isEmpty(body1.getAccid())) {
                                return;
                            }
                            // The remembered login account and password are emptied, so nothing
                            // from an earlier remembered login stays stored after registering.
                            LoginStore.getInstance().setLoginAccount("");
                            LoginStore.getInstance().setLoginPassword("");
                            SettingsStore.getInstance().setToken(body1.getToken());
                            SettingsStore.getInstance().setUserId(body1.getAccid());
                            fetchUserInfo(password);
                        } else if (activity != null) {
                            ToastUtils.showToast(activity, body.msg);
                            // A rejected registration shows the server message and dismisses the
                            // loading, and the user stays on this screen.
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<RegisteredResponse>> response) {
                        super.onError(response);
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The loading is not dismissed here because a successful registration
                        // keeps it shown through the user info and IM login steps. onError and the
                        // rejected branch dismiss it themselves.
                        super.onFinish();

                    }
                });
    }

    /**
     * 获取用户信息.
     */
    private void fetchUserInfo(final String password) {
        // Every outcome other than a successful response with data leads to navigateToLogin: a
        // failure status, missing data, an exception or a request error.
        OkGo.<HiResponse<UserInfoResponse>>post(ApiUrls.UserApi.getUserInfoUrl)
                .tag(activity)
                .execute(new BaseJsonCallback<HiResponse<UserInfoResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<UserInfoResponse>> response) {
                        try {
                            HiResponse<UserInfoResponse> body = response.body();
                            if (body.isSuccess()) {
                                if (body.data != null) {
                                    UserInfoResponse info = body.data;
                                    SettingsStore settingsStore = SettingsStore.getInstance();
                                    // Fewer keys are stored than in LoginPresenter's loadUserInfo.
                                    // No userId, file transfer key, ID card fields or add_my_way
                                    // flags are written here.
                                    settingsStore.putString("userAccount", info.getCode());
                                    settingsStore.putString("userPhone", info.getMobile());
                                    settingsStore.putString("userAvatar", info.getAvatar());
                                    settingsStore.putString("userNick", info.getNickname());
                                    settingsStore.putString("userArea", info.getArea_str());
                                    settingsStore.putString("userSex", info.getGender());
                                    settingsStore.putBoolean("is_real_name_authentication", info.getIdcard_vali() == 1);
                                    settingsStore.putBoolean("user_setting_pay_status", info.getHas_pay_pwd() == 1);
                                    // is_change_zh_code is true only when code_isdiy is 0; for
                                    // example, code_isdiy 1 stores false.
                                    settingsStore.putBoolean("is_change_zh_code", info.getCode_isdiy() == 0);
                                    loginIm(info.getAccid(), password, info.getNickname());
                                } else {
                                    navigateToLogin();
                                }
                            } else {
                                navigateToLogin();
                                if (activity != null) {
                                    ToastUtils.showToast(activity, body.msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            navigateToLogin();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<UserInfoResponse>> response) {
                        super.onError(response);
                        navigateToLogin();
                    }
                });
    }

    /**
     * The IM login matches LoginPresenter's loginIm, but success goes to HomeActivity. Both an
     * exception during setup and an IM error go to the login screen instead of showing a failure
     * toast.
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
                    if (activity != null) {
                        // The UI work is posted with runOnUiThread because it dismisses the
                        // loading and starts an activity.
                        activity.runOnUiThread(() -> navigateToHome());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null) {
                        activity.runOnUiThread(() -> backToLogin());
                    }
                }
            }

            private void backToLogin() {
                navigateToLogin();
            }

            @Override
            public void onError(final int code, final String message) {
                // The IM error code and message are only written to the log; the user sees only
                // the move to the login screen.
                AppLogger.logInfo("环信登录  " + code + "                   msg   " + message);
                if (activity != null) {
                    activity.runOnUiThread(() -> backToLoginOnError());
                }
            }

            private void backToLoginOnError() {
                navigateToLogin();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 注册成功后，回到登录界面
     */
    private void navigateToLogin() {
        // This success toast appears on every path into this method, including failures. It is
        // only reached after registration itself succeeded.
        ToastUtils.showToast(activity, getString(R.string.registered_successfully));
        activity.dismissLoading();
        // Finishing after opening LoginActivity keeps this registration screen from staying behind
        // it.
        activity.openActivity(LoginActivity.class);
        activity.finish();
    }

    /**
     * 跳转到首页
     */
    private void navigateToHome() {
        // 统计用户信息
        AnalyticsUtils.trackProfileSignIn(SettingsStore.getInstance().getUserId());
        activity.dismissLoading();
        activity.openActivity(HomeActivity.class);
        activity.finish();
    }

    @Override
    public void detachView() {
        // After the base detach, a running countdown is cancelled so it does not outlive the view.
        // The field is cleared so the next sendSmsCode creates a fresh timer.
        super.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

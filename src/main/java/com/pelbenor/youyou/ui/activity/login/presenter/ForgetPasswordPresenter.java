/*
 * Drives the forgotten-password screen through two independent server calls: requesting an SMS
 * code for a mobile number, then sending the mobile, the new password and that code to reset the
 * password. Each call shows the activity's loading indicator before posting and hides it again in
 * onFinish. The result goes to the attached LoginView through getView2.
 */
package com.pelbenor.youyou.ui.activity.login.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.login.view.LoginView;
import com.pelbenor.youyou.utils.LoginStore;

public class ForgetPasswordPresenter extends BasePresenter<LoginView> {

    public ForgetPasswordPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile
     *         手机号码
     */
    public void sendSmsCode(String mobile) {
        HttpParams param = new HttpParams();
        param.put("mobile", mobile);
        param.put("scene", 2);// 改密码 发送验证码
        activity.showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.CommonApi.sendSmsCodeUrl)
                .params(param)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        // A failed result shows the server's getMsg text through the view, and the
                        // view's showProgress is not called.
                        if (hiResponse.isSuccess()) {
                            getView2().showProgress();
                        } else {
                            getView2().showMessage(hiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The indicator is dismissed here rather than in onSuccess, so it is
                        // hidden whether the request succeeded or failed.
                        activity.dismissLoading();
                    }
                });
    }

    public void resetPassword(String mobile, String password, String smsCode) {
        HttpParams param = new HttpParams();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("sms_code", smsCode);
        activity.showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.resetPwdUrl)
                .params(param)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // A successful reset empties the remembered login password, which
                            // LoginPresenter may have stored. The old password is then no longer
                            // kept in LoginStore.
                            LoginStore.getInstance().setLoginPassword("");
                            getView2().hideProgress();
                        } else {
                            // Failures here go through showNotice with the msg field, while
                            // sendSmsCode uses showMessage with getMsg.
                            getView2().showNotice(hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

}

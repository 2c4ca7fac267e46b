/*
 * Sends pay-password requests for a title-bar activity, either setting a first password or
 * changing an existing one. Each method shows a loading message and posts form parameters
 * asynchronously through OkGo. On reply it shows a toast and, on success, finishes the activity.
 * onFinish hides the loading message whether the request succeeded or failed.
 */
package com.pelbenor.youyou.ui.activity.wallet.paypwd;

import android.app.Activity;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.ResetEvent;
import com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PayPasswordPresenter extends BasePresenter<Object> {
    public PayPasswordPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * On a success reply it records that a pay password is set and posts a sticky ResetEvent, so
     * subscribers that register later still receive it. It then returns RESULT_OK to the caller
     * and finishes. Otherwise it toasts the server message and leaves the screen open.
     */
    public void setPayPassword(String pwd) {
        HttpParams params = new HttpParams();
        params.put("paypwd", pwd);
        activity.showLoadingRes(R.string.loading_setting);
        ((PostRequest) OkGo.post(ApiUrls.UserApi.setPayPwdUrl).params(params))
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        // The body is used as a raw HiResponse; only isSuccess and msg are read,
                        // and the payload is ignored.
                        HiResponse resp = response.body();
                        if (resp.isSuccess()) {
                            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.set_paypwd_success));
                            SettingsStore.getInstance().setUserSettingPayStatus(true);
                            EventBus.getDefault().postSticky(new ResetEvent());
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            ToastUtils.showToast(activity, resp.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * Sends the old and new passwords together; on success it only toasts and finishes, without
     * touching the stored pay status, posting an event or setting a result.
     */
    public void changePayPassword(String oldPwd, String newPwd) {
        HttpParams params = new HttpParams();
        params.put("oldpaypwd", oldPwd);
        params.put("newpaypwd", newPwd);
        activity.showLoadingRes(R.string.loading_change);
        ((PostRequest) OkGo.post(ApiUrls.UserApi.editPayPwdUrl).params(params))
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse resp = response.body();
                        if (resp.isSuccess()) {
                            ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.change_paypwd_success));
                            activity.finish();
                        } else {
                            // When the message matches this one fixed text, it opens
                            // PaymentPasswordActivity with type 3 and finishes this screen; the
                            // toast below still shows the message for every failure.
                            if (resp.msg.equals("旧支付密码错误")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 3);
                                activity.openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                                activity.finish();
                            }
                            ToastUtils.showToast(activity, resp.msg);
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

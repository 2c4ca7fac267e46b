/*
 * Sends the user's profile changes to the server and passes the results back to the
 * AccountInfoView. Gender, username, area and a code each go as a single parameter to the same
 * profile endpoint. A new avatar is first uploaded to Qiniu, and its URL is then posted to the
 * portrait endpoint. The four profile changes share one pattern: show a loading indicator, post
 * tagged with the activity, return early from onSuccess if the view is gone, then act on success
 * or show the server message, and dismiss the indicator in onFinish.
 */
package com.pelbenor.youyou.ui.activity.mine.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.model.AvatarModel;
import com.pelbenor.youyou.receiver.event.OpenEvent;
import com.pelbenor.youyou.ui.activity.mine.view.AccountInfoView;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ProfilePresenter extends BasePresenter<AccountInfoView> {


    public ProfilePresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * This is a two-step change: the file goes to Qiniu, then the returned URL is saved through
     * updatePortrait. The loading shown here is dismissed by that request's onFinish, or here if
     * the upload fails.
     */
    public void uploadAvatar(File imgFile) {
        activity.showLoadingRes(R.string.loading_upload);
        QiniuUploader.getInstance().uploadAvatar(imgFile.getPath(), new ActionCallback() {
            @Override
            public void onSuccess(String url) {
                updatePortrait(url);
            }

            @Override
            public void onFailure(String msg) {
                if (activity != null) {
                    activity.dismissLoading();
                }
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    /**
     * 修改头像
     */
    private void updatePortrait(String url) {
        // The Qiniu URL goes up as portraitUri. On success the view receives the portraitUri from
        // the server's reply rather than the uploaded URL.
        HttpParams params = new HttpParams();
        params.put("portraitUri", url);
        // Tagging with the activity lets OkGo cancel this request together with any others under
        // the same tag.
        OkGo.<HiResponse<AvatarModel>>post(ApiUrls.UserApi.setPortraitUrl)
                .params(params).tag(activity)
                .execute(new TypedJsonCallback<HiResponse<AvatarModel>>() {
                             @Override
                             public void onSuccess(Response<HiResponse<AvatarModel>> response) {
                                 HiResponse<AvatarModel> hiResponse = response.body();
                                 // Returning here also skips the toast, so a reply that arrives
                                 // after the view is detached is dropped silently. Otherwise the
                                 // server message is shown whether the change succeeded or not.
                                 if (getView2() == null) {
                                     return;
                                 }
                                 if (hiResponse.isSuccess()) {
                                     AvatarModel data = hiResponse.getData();
                                     getView2().onRemove(data.portraitUri);
                                 }
                                 ToastUtils.showToast(activity, hiResponse.msg);
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 if (activity != null) {
                                     activity.dismissLoading();
                                 }
                             }
                         }
                );
    }

    /**
     * On success the gender is written to SettingsStore and an OpenEvent is posted to EventBus,
     * with no view callback and no message. On failure only the server message is shown.
     */
    public void changeGender(String gender) {
        activity.showLoadingRes(R.string.loading_change);
        HttpParams params = new HttpParams();
        params.put("gender", gender);
        OkGo.<HiResponse>post(ApiUrls.UserApi.profileUrl)
                .params(params).tag(activity)
                .execute(new TypedJsonCallback<HiResponse>() {
                             @Override
                             public void onSuccess(Response<HiResponse> response) {
                                 HiResponse hiResponse = response.body();
                                 if (getView2() == null) {
                                     return;
                                 }
                                 if (hiResponse.isSuccess()) {
                                     SettingsStore.getInstance().setUserSex(gender);
                                     EventBus.getDefault().post(new OpenEvent());
                                 } else {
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
                         }
                );
    }

    /**
     * On success the view receives the value that was sent, not anything read from the reply.
     */
    public void changeUsername(final String value) {
        activity.showLoadingRes(R.string.loading_change);
        HttpParams params = new HttpParams();
        params.put("username", value);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.profileUrl)
                .params(params).tag(activity)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                             @Override
                             public void onSuccess(Response<HiResponse<Object>> response) {
                                 HiResponse hiResponse = response.body();
                                 if (getView2() == null) {
                                     return;
                                 }
                                 if (hiResponse.isSuccess()) {
                                     getView2().onSelect(value);
                                 } else {
                                     ToastUtils.showToast(activity, hiResponse.msg);
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 activity.dismissLoading();
                             }
                         }
                );
    }


    /**
     * Only area reaches the server. areaNo is held in the callback and handed to onUpdate together
     * with area after a successful reply.
     */
    public void changeArea(final String area, final String areaNo) {
        activity.showLoadingRes(R.string.loading_change);
        HttpParams params = new HttpParams();
        params.put("area", area);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.profileUrl)
                .params(params).tag(activity)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                             @Override
                             public void onSuccess(Response<HiResponse<Object>> response) {
                                 HiResponse hiResponse = response.body();
                                 if (getView2() == null) {
                                     return;
                                 }
                                 if (hiResponse.isSuccess()) {
                                     getView2().onUpdate(area, areaNo);
                                 } else {
                                     ToastUtils.showToast(activity, hiResponse.msg);
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 activity.dismissLoading();
                             }
                         }
                );
    }

    /**
     * The code is sent on its own to the profile endpoint. A successful reply clears the
     * ChangeZhCode flag in SettingsStore before the view's onDelete receives the same code.
     */
    public void changePhoneByCode(final String code) {
        activity.showLoadingRes(R.string.loading_change);
        HttpParams params = new HttpParams();
        params.put("code", code);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.profileUrl)
                .params(params).tag(activity)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                             @Override
                             public void onSuccess(Response<HiResponse<Object>> response) {
                                 HiResponse hiResponse = response.body();
                                 if (getView2() == null) {
                                     return;
                                 }
                                 if (hiResponse.isSuccess()) {
                                     SettingsStore.getInstance().setChangeZhCode(false);
                                     getView2().onDelete(code);
                                 } else {
                                     ToastUtils.showToast(activity, hiResponse.msg);
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 activity.dismissLoading();
                             }
                         }
                );
    }
}

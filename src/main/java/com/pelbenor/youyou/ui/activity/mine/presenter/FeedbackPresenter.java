/*
 * Sends user feedback to the server, attaching the chat SDK's compressed logs when it can.
 * submitFeedback asks EMClient to compress its logs, uploads the archive through QiniuUploader,
 * then calls postFeedback with the returned URL. If the archive is missing, the upload fails or
 * compression throws HyphenateException, postFeedback still runs, with an empty log URL.
 * postFeedback shows a loading indicator and posts the text with device details, and its onFinish
 * hides the indicator again.
 */
package com.pelbenor.youyou.ui.activity.mine.presenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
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
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.AppUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

public class FeedbackPresenter extends BasePresenter<Object> {

    public FeedbackPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void submitFeedback(String content, String imgUrls) {
        try {
            // compressLogs returns the archive path or throws HyphenateException, which the catch
            // below turns into a post without logs.
            String logPath = EMClient.getInstance().compressLogs();
            File logFile = new File(logPath);
            if (logFile.exists()) {
                // The upload result decides only the log URL argument: the uploaded file's URL on
                // success, an empty string on failure.
                QiniuUploader.getInstance().uploadFile(logPath, "msg/file", "zip", new ActionCallback() {
                    @Override
                    public void onSuccess(String url) {
                        postFeedback(content, imgUrls, url);
                    }

                    @Override
                    public void onFailure(String msg) {
                        postFeedback(content, imgUrls, "");
                    }
                });

            } else {
                postFeedback(content, imgUrls, "");
            }
            AppLogger.logInfo("意见反馈     环信log路径   " + logPath);
        } catch (HyphenateException e) {
            e.printStackTrace();
            postFeedback(content, imgUrls, "");
        }

    }

    /**
     * hx_log_zip is sent even when empty. imgurls is added only when StringUtils reports it
     * non-empty, so a missing image list leaves that parameter out entirely.
     */
    public void postFeedback(String content, String imgUrls, String hxZipLog) {
        activity.showLoadingRes(R.string.loading_commit);
        HttpParams params = new HttpParams();
        params.put("content", content);
        params.put("app_version", AppUtils.getAppVersion());
        params.put("mobile_version", AppUtils.getMobileVersion());
        params.put("mobile_models", AppUtils.getMobileModels());
        params.put("client", "Android");
        params.put("mobile_brand", AppUtils.getMobileBrand());
        params.put("hx_log_zip", hxZipLog);
        if (!StringUtils.isEmpty(imgUrls)) {
            params.put("imgurls", imgUrls);
        }


        // A successful response shows the server message and closes the screen, while an
        // unsuccessful one shows the message and keeps the screen open. onFinish hides the loading
        // indicator shown at the start of this method.
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.feedbackUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                             @Override
                             public void onSuccess(Response<HiResponse<Object>> response) {
                                 HiResponse hiResponse = response.body();
                                 if (hiResponse.isSuccess()) {
                                     if (activity != null) {
                                         ToastUtils.showToast(activity, hiResponse.msg);
                                         activity.finish();
                                     }
                                 } else {
                                     if (activity != null) {
                                         ToastUtils.showToast(activity, hiResponse.msg);
                                     }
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


}

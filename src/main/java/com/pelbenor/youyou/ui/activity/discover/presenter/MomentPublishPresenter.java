/*
 * Publishes a moment and uploads image and cover files to Qiniu storage, reporting results to a
 * CommentOperateCallback view from getView2(). The two uploads use the same flow but report a
 * stored key through different view methods: reportComment for images and deleteComment for the
 * cover. Their failures go to replyComment, the same method that gets a failed publish reply.
 * publishMoment sends only the strings it is given, so keys from the uploads must reach it through
 * the caller.
 */
package com.pelbenor.youyou.ui.activity.discover.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.ui.activity.discover.callback.CommentOperateCallback;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class MomentPublishPresenter extends BasePresenter<CommentOperateCallback> {
    public MomentPublishPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


    /**
     * Each optional field is sent as an empty string when StringUtils.isEmpty reports it empty.
     * whoView is sent exactly as given, and who_comment is always "all". A successful reply sends
     * msg to likeComment and a failed one sends msg to replyComment; request errors are left to
     * TypedJsonCallback.
     */
    public void publishMoment(String viewFriends,String whoView, String content, String imgsKeys, String videoUrl, String linkTitle, String linkUrl, String linkCover, String gis, String gisName) {
        HttpParams params = new HttpParams();
        params.put("contents", StringUtils.isEmpty(content) ? "" : content);
        params.put("imgs_url", StringUtils.isEmpty(imgsKeys) ? "" : imgsKeys);
        params.put("video_url", StringUtils.isEmpty(videoUrl) ? "" : videoUrl);
        params.put("link_title", StringUtils.isEmpty(linkTitle) ? "" : linkTitle);
        params.put("link_url", StringUtils.isEmpty(linkUrl) ? "" : linkUrl);
        params.put("link_cover", StringUtils.isEmpty(linkCover) ? "" : linkCover);
        params.put("gis", StringUtils.isEmpty(gis) ? "" : gis);
        params.put("gis_name", StringUtils.isEmpty(gisName) ? "" : gisName);
        params.put("who_view", whoView);
        params.put("view_friends",StringUtils.isEmpty(viewFriends) ? "" : viewFriends);
        params.put("who_comment","all");

        OkGo.<HiResponse>post(ApiUrls.MomentApi.shareMomentUrl)
                .params(params)
                .tag(activity)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {
                        // The view is checked before the body is read, so with no view the reply
                        // is dropped unread.
                        if (getView2() == null) {
                            return;
                        }

                        HiResponse data = response.body();
                        if (data.isSuccess()) {
                            getView2().likeComment(data.msg);
                        } else {
                            getView2().replyComment(data.msg);
                        }
                    }
                });
    }


    /**
     * Same upload flow as uploadCover, differing only in the handler that reports the result. A
     * missing file shows a toast only when activity is non-null, and returns either way.
     */
    public void uploadImage(String path, UploadModel upModel) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();

        UploadManager upManager = new UploadManager(config);

        File uploadFile = new File(path);
        if (!uploadFile.exists()) {
            if (activity != null) {
                ToastUtils.showToast(activity, "文件不存在");
            }
            return;
        }

        upManager.put(uploadFile, upModel.key, upModel.UploadToken, (key, info, response) -> {
            onImageUploaded(key, info, response);
        }, null);
    }

    /**
     * On success the key from the Qiniu JSON reply goes to reportComment; on failure info.error
     * goes to replyComment. A reply lacking "key" throws inside the try and is only printed.
     */
    private void onImageUploaded(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");
        if (info.isOK()) {

            try {
                String name = response.getString("key");
                if(getView2() != null) {
                    this.getView2().reportComment(name);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(getView2() != null) {
                this.getView2().replyComment(info.error);
            }
        }

    }



    /**
     * Uploads exactly as uploadImage does, but routes the result to onCoverUploaded, so a
     * successful cover key arrives through deleteComment instead of reportComment.
     */
    public void uploadCover(String path, UploadModel upModel) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();

        UploadManager upManager = new UploadManager(config);

        File uploadFile = new File(path);
        if (!uploadFile.exists()) {
            if (activity != null) {
                ToastUtils.showToast(activity, "文件不存在");
            }
            return;
        }

        upManager.put(uploadFile, upModel.key, upModel.UploadToken, (key, info, response) -> {
            onCoverUploaded(key, info, response);
        }, null);
    }

    /**
     * Mirrors onImageUploaded except for the success method. replyComment therefore receives
     * messages from three sources: failed image uploads, failed cover uploads and failed publish
     * replies.
     */
    private void onCoverUploaded(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");
        if (info.isOK()) {

            try {
                String name = response.getString("key");
                if(getView2() != null) {
                    this.getView2().deleteComment(name);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(getView2() != null) {
                this.getView2().replyComment(info.error);
            }
        }

    }
}

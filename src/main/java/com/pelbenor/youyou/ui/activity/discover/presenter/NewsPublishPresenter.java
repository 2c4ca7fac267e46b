/*
 * Publishes a post to the group news endpoint and uploads local image files to Qiniu storage,
 * reporting each outcome to the attached NewsOperateCallback view. publishNews posts a form and
 * forwards the server message to likeNews on success or to replyNews otherwise. The two upload
 * methods share the same steps and differ only in which callback receives the stored file key:
 * reportNews or deleteNews. Upload failures go to replyNews with the Qiniu error text, and every
 * view call is skipped when getView2() returns null.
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
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsOperateCallback;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class NewsPublishPresenter extends BasePresenter<NewsOperateCallback> {

    public NewsPublishPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Each argument that StringUtils.isEmpty reports as empty is sent as an empty string, so all
     * nine fields are always present in the form; who_view and who_comment are fixed to "all" and
     * cannot be set by callers.
     */
    public void publishNews(String groupIds, String contents, String imgs, String videoUrl, String link_title, String link_url,
                            String link_cover, String gis,String gisName) {
        // -- groupid,所发的圈子
        //--contents,发的内容
        //--imgs_url发布图片后的地址
        //--video_url发布视频后的地址
        //--link_title超链接标题
        //--link_url链接URL
        //--link_cover链接封面
        //--who_view可见
        //--who_comment可评论
        HttpParams httpParams = new HttpParams();
        httpParams.put("groupIds", StringUtils.isEmpty(groupIds) ? "" : groupIds);
        httpParams.put("contents", StringUtils.isEmpty(contents) ? "" : contents);
        httpParams.put("imgs_url", StringUtils.isEmpty(imgs) ? "" : imgs);
        httpParams.put("video_url", StringUtils.isEmpty(videoUrl) ? "" : videoUrl);
        httpParams.put("link_title", StringUtils.isEmpty(link_title) ? "" : link_title);
        httpParams.put("link_url", StringUtils.isEmpty(link_url) ? "" : link_url);
        httpParams.put("link_cover", StringUtils.isEmpty(link_cover) ? "" : link_cover);
        httpParams.put("gis", StringUtils.isEmpty(gis) ? "" : gis);
        httpParams.put("gis_name", StringUtils.isEmpty(gisName) ? "" : gisName);
        httpParams.put("who_view", "all");
        httpParams.put("who_comment", "all");

        // Tagging with the activity lets OkGo cancel this request by that tag, and NO_CACHE makes
        // every publish go to the network.
        OkGo.<HiResponse>post(ApiUrls.GroupNewsApi.addGroupNewsUrl)
                .params(httpParams)
                .tag(activity)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {
                        HiResponse body = response.body();

                        // The view is checked before use; in both branches only body.msg is passed
                        // on.
                        if (getView2()!=null){
                            if (body.isSuccess()){
                                getView2().likeNews(body.msg);
                            }else {
                                getView2().replyNews(body.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new UploadManager on each call, with AutoZone choosing the storage region. A
     * missing file only shows a toast and returns, so the view receives no callback in that case.
     */
    public void uploadImage(String filePath, UploadModel uploadModel) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        // Uploads under the caller-supplied key and UploadToken; the final null passes no extra
        // upload options.
        uploadManager.put(file, uploadModel.key, uploadModel.UploadToken,
                (key, info, response) -> {
                    onImageUploaded(key, info, response);
                }, null);
    }

    /**
     * On success, reads the stored name from the "key" field of the response JSON. If that read
     * throws, the exception is only printed and the view is not notified.
     */
    private void onImageUploaded(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");

        if (info.isOK()) {
            // 服务器返回的文件名
            try {
                String name = response.getString("key");
                if (getView2() != null) {
                    getView2().reportNews(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getView2() != null) {
                getView2().replyNews(info.error);
            }
        }
    }


    /**
     * Same steps as uploadImage, but completion goes to onImageUploadedAndNotify, so a successful
     * upload reaches deleteNews instead of reportNews.
     */
    public void uploadImageAndReport(String filePath, UploadModel uploadModel) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        uploadManager.put(file, uploadModel.key, uploadModel.UploadToken,
                (key, info, response) -> {
                    onImageUploadedAndNotify(key, info, response);
                }, null);
    }

    /**
     * Mirrors onImageUploaded except for the success callback.
     */
    private void onImageUploadedAndNotify(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");

        if (info.isOK()) {
            // 服务器返回的文件名
            try {
                String name = response.getString("key");
                if (getView2() != null) {
                    getView2().deleteNews(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getView2() != null) {
                getView2().replyNews(info.error);
            }
        }
    }
}

/*
 * Uploads local files to Qiniu storage in two steps per file. First a POST to
 * ApiUrls.CommonApi.uploadTokenUrl returns a QiNiuTokenBean holding a key and an upload token.
 * Then the shared UploadManager puts the file under that key. uploadAvatar, uploadFile and
 * uploadFiles all route into uploadAll, which opens a key list for the path list in batchKeys and
 * reports the keys as one comma-joined string once every path has one. saveMessageFile handles
 * chat messages: it downloads the remote file when the local path is missing, uploads it under
 * category "msg/file", and reports two URLs and the byte size through a ProgressCallback.
 */
package com.pelbenor.youyou.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.bean.QiNiuTokenBean;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.callback.ProgressCallback;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.UserStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * One shared uploader. Every call uses the same UploadManager; each batch collects its uploaded
 * keys in its own list, so overlapping batches keep their keys apart.
 */
public class QiniuUploader {
    /**
     * Set by init, which the constructor already calls, so it is non-null on the singleton; later
     * init calls leave it unchanged.
     */
    private UploadManager uploadManager;
    /**
     * Maps each batch's pathList object to the keys uploaded so far. IdentityHashMap compares keys
     * with ==, so two batches whose lists hold the same paths still get separate entries. An entry
     * is removed only when its batch completes.
     */
    private final Map<List, List<String>> batchKeys = Collections.synchronizedMap(new IdentityHashMap<>());
    public static QiniuUploader instance;

    private QiniuUploader() {
        init();
    }

    /**
     * 单例
     */
    public static QiniuUploader getInstance() {
        // The unlocked check skips the lock once instance exists, and the check inside the lock
        // stops a second thread that also passed the first check from building another instance.
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // The UploadManager is made once and kept; each batch counts its keys in its own list.
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String path, ActionCallback callback) {
        // A one-element list makes this a one-file batch with category "avatar" and no suffix, so
        // success delivers a single key with no comma.
        try {
            List<String> pathList = new ArrayList<>();
            pathList.add(path);
            uploadAll(pathList, "avatar", null, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String path, String category, String suffix, ActionCallback callback) {
        try {
            List<String> pathList = new ArrayList<>();
            pathList.add(path);
            uploadAll(pathList, category, suffix, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    /**
     * 上传文件到七牛云
     */
    public void uploadFiles(List<String> pathList, String category, String suffix, ActionCallback callback) {
        // The caller's list object itself becomes the batch key in batchKeys, and its size is the
        // completion target. It must not be changed or reused for another upload until the
        // callback fires.
        try {
            uploadAll(pathList, category, suffix, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    /**
     * 保存聊天消息中的文件，本地文件不存在时先下载
     */
    public void saveMessageFile(final String  path, final Context context, EMMessage message, final ProgressCallback callback) {
        // Makes sure uploadManager exists before either branch reaches uploadMessageFile, which
        // does not call init itself.
        init();

        final File file = new File(path);
        // A file already on disk is uploaded as is. Otherwise the message type picks the remote
        // URL, the local file name and the target folder for a download first.
        if(file.exists()){
            uploadMessageFile(path, callback);
        }else {
            final UserStorage storage = new UserStorage(message.conversationId(), context);
            String urls = "";
            String names = "";
            File dir = null;
            if (message.getType() == EMMessage.Type.VOICE) {
                EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
                urls = body.getRemoteUrl();
                // Voice, image and video downloads are named by the current time in milliseconds
                // plus a fixed extension, for example 1234567890123.amr.
                names = System.currentTimeMillis() + ".amr";
                dir = storage.getVoiceDir();
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                urls = body.getRemoteUrl();
                names = System.currentTimeMillis() + ".jpg";
                dir = storage.getPictureDir();
            } else if (message.getType() == EMMessage.Type.FILE) {
                EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();
                urls = body.getRemoteUrl();
                // Normal files keep only the last path segment of their display name, so
                // "docs/a/report.pdf" is saved as "report.pdf" in the cache folder.
                names = fileNameOf(body.displayName());
                dir = storage.getCacheDir();
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                urls = body.getRemoteUrl();
                names = System.currentTimeMillis() + ".mp4";
                dir = storage.getVideoDir();
            }
            // urls keeps its empty start value for any other message type. An empty URL stops here
            // with a toast and no callback call.
            if (StringUtils.isEmpty(urls)) {
                ToastUtils.showToast(HiApp.getAppContext(),"文件已失效，不能收藏");
                return;
            }

            if (dir == null) {
                ToastUtils.showToast(context,"文件创建失败请稍后再试");
                return;
            }

            // The download lands in dir under names. onSuccess then uploads the downloaded copy,
            // and onError passes the response message to callback.onComplete.
            OkGo.<File>get(urls)
                    .execute(new FileCallback(dir.getAbsolutePath(), names) {
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                            // Swaps in a new default OkHttpClient for this download instead of the
                            // client OkGo is configured with.
                            request.client(new OkHttpClient());
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            callback.onComplete(response.message());
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            File file = response.body();
                            // A success whose file is not on disk is reported with the same
                            // message the toast shows.
                            if(file.exists()){
                                uploadMessageFile(file.getPath(),callback);
                            }else {
                                if (callback != null) {
                                    callback.onComplete("文件已失效，不能收藏");
                                    ToastUtils.showToast(HiApp.getAppContext(),"文件已失效，不能收藏");
                                }
                            }
                        }
                    });
        }


    }


    /**
     * 上传文件到七牛云
     */
    @SuppressLint("CheckResult")
    private void uploadAll(List<String> pathList, String category, String suffix, final ActionCallback callback) {
        try {
            init();
            // The empty list is registered before the first token request goes out, so onUploaded
            // finds it while the batch is active. Putting the same list object again replaces any
            // older entry.
            batchKeys.put(pathList, new ArrayList<>());
            // fromIterable with a synchronous subscribe calls uploadPath for each path in list
            // order on the calling thread. uploadPath only queues an asynchronous token request,
            // so the loop returns before any upload finishes.
            io.reactivex.Observable.fromIterable(pathList)
                    .subscribe((io.reactivex.functions.Consumer<String>) path -> uploadPath(category, suffix, pathList, callback, path))
                    .dispose();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadPath(String category, String suffix, final List pathList, final ActionCallback callback, final String path) throws Exception {
        AppLogger.logInfo("七牛 上传          path   " + path);
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(suffix)) {
            params.put("suffix", suffix);
        }

        OkGo.<HiResponse<QiNiuTokenBean>>post(ApiUrls.CommonApi.uploadTokenUrl).params(params).execute(new BaseJsonCallback<HiResponse<QiNiuTokenBean>>() {
            @Override
            public void onSuccess(Response<HiResponse<QiNiuTokenBean>> response) {
                HiResponse<QiNiuTokenBean> result = response.body();
                if (result.isSuccess()) {
                    QiNiuTokenBean bean = result.data;
                    if (bean != null && !TextUtils.isEmpty(bean.getUploadToken())) {
                        // The server-chosen key names the stored object. The completion handler
                        // passes it on with the same pathList and callback, so it is counted
                        // against the right batch.
                        uploadManager.put(path, bean.getKey(), bean.getUploadToken(),
                                (key, info, res) -> onUploaded(pathList, callback, key, info, res), null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(result.msg);
                    }
                }
            }

            @Override
            public void onError(Response<HiResponse<QiNiuTokenBean>> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onFailure(response.getException().getMessage());
                }
            }

            // A 200 status with a non-empty key is added to the batch list. When the list is as
            // long as pathList, the entry is removed and onSuccess gets the keys in completion
            // order. For example, paths p1,p2,p3 finishing as p2,p1,p3 give "k2,k1,k3". A non-200
            // status or an empty key calls onFailure for that path alone, and that batch then does
            // not reach onSuccess.
            private void onUploaded(List pathList, ActionCallback callback, String key, ResponseInfo info, JSONObject res) {
                if (info.statusCode == 200) {
                    if (!TextUtils.isEmpty(key)) {
                        List<String> keys = batchKeys.get(pathList);
                        // No list means the batch already completed and was removed, so a late key
                        // is dropped without any callback.
                        if (keys == null) {
                            return;
                        }
                        keys.add(key);
                        AppLogger.logInfo("七牛 上传          key   " + key);
                        AppLogger.logInfo("七牛 上传          mKeyList   " + keys.size() + "          " + pathList.size());
                        // After removal, any further result for this list finds no entry at the
                        // check above, so onSuccess fires at most once per batch.
                        if (keys.size() >= pathList.size()) {
                            batchKeys.remove(pathList);
                            if (callback != null) {
                                callback.onSuccess(joinKeys(keys));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("上传出错，请重试");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(info.error);
                    }
                }
            }
        });
    }

    /**
     * 上传消息文件
     */
    private void uploadMessageFile(String  path, final ProgressCallback callback) {

        // The suffix sent is the extension FileUtils derives from the local path.
        OkGo.<HiResponse<QiNiuTokenBean>>post(ApiUrls.CommonApi.uploadTokenUrl)
                .params("category", "msg/file")
                .params("suffix", FileUtils.getFileExtension(path)).execute(new BaseJsonCallback<HiResponse<QiNiuTokenBean>>() {
            @Override
            public void onSuccess(Response<HiResponse<QiNiuTokenBean>> response) {
                HiResponse<QiNiuTokenBean> result = response.body();
                if (result.isSuccess()) {
                    QiNiuTokenBean bean = result.data;
                    if (bean != null && !TextUtils.isEmpty(bean.getUploadToken())) {
                        uploadManager.put(path, bean.getKey(), bean.getUploadToken(),
                                (key, info, res) -> onMessageUploaded(callback, path, key, info, res), null);
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(result.msg);
                    }
                }
            }

            @Override
            public void onError(Response<HiResponse<QiNiuTokenBean>> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onComplete(response.getException().getMessage());
                }
            }

            private void onMessageUploaded(ProgressCallback callback, String  path, String key, ResponseInfo info, JSONObject res) {
                // On success the caller gets three things: the file address (file host plus key),
                // a thumbnail address for the same key, and the local file size in bytes.
                if (info.statusCode == 200) {
                    if (!TextUtils.isEmpty(key)) {
                        String url = ApiUrls.FILE_URL + key;
                        String thumb = ApiUrls.getVideoThumbnailUrl(key);
                        if (callback != null) {
                            callback.onProgress(url, thumb, new File(path).length());
                        }
                    } else {
                        if (callback != null) {
                            callback.onComplete("上传出错，请重试");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(info.error);
                    }
                }
            }
        });
    }

    /**
     * 取文件名的最后一段
     */
    private static String fileNameOf(String displayName) {
        // Returns the last path segment, or null when displayName is null or that segment is
        // empty, "." or "..". For example, "a/../b.txt" gives "b.txt" and ".." gives null.
        if (displayName == null) {
            return null;
        }
        String name = new File(displayName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    /**
     * 拼接成字符串
     */
    private String joinKeys(List<String> keyList) {
        // Prefixes every key with a comma, then drops the first character, so ["a","b"] builds
        // ",a,b" and returns "a,b". onUploaded calls this only right after adding a key, so the
        // builder is never empty when deleteCharAt(0) runs.
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            sb.append(",").append(key);
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }


}

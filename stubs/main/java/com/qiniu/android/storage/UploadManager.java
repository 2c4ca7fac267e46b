// Stand-in for the Qiniu Android SDK's UploadManager: posts the file with its key and token (multipart "file",
// "key", "token") to the upload store of the backend stand-in at <server root>/upload, the root being System
// property "youyou.server" without its "api/" part. Like Qiniu it answers on the main thread with the key, the
// outcome and the server's JSON answer ({"key","hash"}).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final OkHttpClient http = new OkHttpClient();

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    /**
     * The configuration is ignored here; Qiniu takes the zone and upload settings from it.
     */
    public UploadManager(Configuration config) {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    /**
     * options is ignored here, unlike Qiniu, which reads the mime type, params and progress
     * handler from it.
     */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                String base = System.getProperty("youyou.server");
                if (base == null || !base.contains("api")) throw new IllegalStateException("no upload server configured");
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("key", key)
                        .addFormDataPart("token", token)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                Request request = new Request.Builder().url(base.substring(0, base.lastIndexOf("api")) + "upload").post(body).build();
                try (Response response = http.newCall(request).execute()) {
                    String text = response.body().string();
                    try {
                        json = new JSONObject(text);
                    } catch (Exception e) {
                        json = null;
                    }
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null
                            : json != null && json.has("error") ? json.optString("error") : text);
                }
            } catch (Exception e) {
                // Every failure gives -1 here; Qiniu has separate codes, such as for timeouts.
                info = new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage()));
            }
            ResponseInfo result = info;
            JSONObject response = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, response));
        }, "qiniu-upload").start();
    }
}

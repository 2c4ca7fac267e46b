// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMClient: logs in to the IM relay of the backend stand-in
// (System property "youyou.server", e.g. http://127.0.0.1:PORT/api/, relay at .../im/), then polls it for new
// messages on a background thread while logged in. Without the property it cannot connect.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EMClient {
    /** EMError codes the app sees. */
    static final int GENERAL_ERROR = 1, USER_NOT_LOGIN = 201, USER_AUTHENTICATION_FAILED = 202, SERVER_NOT_REACHABLE = 300;

    private static final EMClient instance = new EMClient();
    /** What the relay's login hands out for putting attachments into the upload store. */
    private static String uploadToken;
    private static final OkHttpClient http = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).build();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMCallManager callManager = new EMCallManager();
    Context context;
    volatile String currentUser;
    private volatile boolean connected;
    /** Bumped on every login and logout, so a poller of an ended session stops. */
    private int session;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        // options are ignored in this stub. The SDK takes its app key and other settings from
        // them.
        this.context = context.getApplicationContext();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        new Thread(() -> {
            try {
                JSONObject res = post("login", new JSONObject().put("username", username).put("password", password));
                if (!res.optBoolean("ok")) {
                    callback.onError(USER_AUTHENTICATION_FAILED, res.optString("error"));
                    return;
                }
                int mySession;
                synchronized (this) {
                    mySession = ++session;
                    currentUser = username;
                    uploadToken = res.optString("uploadToken");
                    connected = true;
                }
                new Thread(() -> poll(username, mySession), "EMClient-receive").start();
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
            }
        }, "EMClient-login").start();
    }

    public void logout(boolean unbindToken) {
        // unbindToken is ignored in this stub. In the SDK, true also unbinds the device's push
        // token on the server.
        synchronized (this) {
            session++;
            currentUser = null;
            connected = false;
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        new Thread(() -> {
            logout(unbindToken);
            callback.onSuccess();
        }, "EMClient-logout").start();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null && connected;
    }

    /**
     * Does nothing in this stub. The SDK sends the Huawei push token to its server.
     */
    public void sendHMSPushTokenToServer(String token) {
    }

    /** Writes the SDK log kept by EMLog into a zip file and returns its path. */
    public String compressLogs() throws HyphenateException {
        File zip = new File(context.getCacheDir(), "easemob_log.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("easemob.log"));
            out.write(EMLog.text().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new HyphenateException(GENERAL_ERROR, e.getMessage());
        }
        return zip.getPath();
    }

    private synchronized boolean active(int mySession) {
        return session == mySession;
    }

    private void poll(String user, int mySession) {
        while (active(mySession)) {
            try {
                JSONObject res = get("fetch?user=" + user + "&after=" + chatManager.lastSeq(user));
                if (!active(mySession)) break;
                connected = true;
                chatManager.deliver(user, res);
            } catch (Exception e) {
                connected = false;
                EMLog.e("EMClient", "fetch failed: " + e);
            }
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The server root (the "api/" base without "api/"), or an IOException when no server is set. */
    static String root() throws IOException {
        String base = System.getProperty("youyou.server");
        if (base == null || !base.contains("api")) throw new IOException("no IM server configured");
        return base.substring(0, base.lastIndexOf("api"));
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        return call(new Request.Builder().url(root() + "im/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build());
    }

    static JSONObject get(String pathAndQuery) throws Exception {
        return call(new Request.Builder().url(root() + "im/" + pathAndQuery).build());
    }

    /** Puts a local file into the server's upload store and returns the URL it is served back from. */
    static String upload(String localPath) throws Exception {
        File file = new File(localPath);
        String name = file.getName();
        String key = "im/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", uploadToken)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        JSONObject res = call(new Request.Builder().url(root() + "upload").post(body).build());
        return root() + "files/" + res.getString("key");
    }

    private static JSONObject call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return new JSONObject(response.body().string());
        }
    }
}

package com.pelbenor.youyou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The backend stand-in for tests: one server per Robolectric sandbox, and the "youyou.server"
 * setting pointing the app at it. Also waits for the app's background work to reach the main thread.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("youyou.server", "http://127.0.0.1:" + server.port() + "/api/");
        }
        return server;
    }

    /**
     * A registered account, as the backend stand-in answers its register call ({@code data}: token,
     * accid). Uses the server's own SMS code.
     */
    public static JSONObject register(String mobile, String password) throws Exception {
        post("common/sendSms", "mobile=" + mobile + "&scene=1");
        return post("user/register", "mobile=" + mobile + "&password=" + password + "&username=u" + mobile
                + "&sms_code=" + get().smsCode(mobile)).getJSONObject("data");
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("youyou.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}

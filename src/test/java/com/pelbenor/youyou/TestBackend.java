/*
 * Starts the test backend server lazily, one per sandbox, and points the app at it through the
 * youyou.server system property. post() reads the same property, so get() must run before any
 * request. On top of plain form POSTs it builds scene helpers: accounts registered with the
 * server's own SMS code, groups, friendships and paid top-ups. await() idles Robolectric's main
 * looper in a polling loop so replies from background threads reach the UI.
 */
package com.pelbenor.youyou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * The backend stand-in for tests: one server per Robolectric sandbox, and the "youyou.server"
 * setting pointing the app at it. Also waits for the app's background work to reach the main thread.
 */
public final class TestBackend {

    private static BackendServer server;

    // prefix + 9xxxxxx: a range that no fixed phone number of a test is in (a start taken from the clock could
    // reach one, and that test then found its number taken)
    private static final AtomicInteger NEXT = new AtomicInteger(9000000);

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // a test class in another sandbox (e.g. @GraphicsMode NATIVE) has its own server and may
        // have re-pointed the JVM-wide setting: point it back at this sandbox's one
        System.setProperty("youyou.server", "http://127.0.0.1:" + server.port() + "/api/");
        return server;
    }

    /**
     * A registered account, as the backend stand-in answers its register call ({@code data}: token,
     * accid), with the mobile it signs in with. Uses the server's own SMS code.
     */
    public static JSONObject register(String mobile, String password) throws Exception {
        get();
        // Registering needs a code the server has already issued for this mobile, which smsCode
        // then reads back from the server.
        post(null, "common/sendSms", "mobile=" + mobile + "&scene=1");
        // Form values are not URL-encoded here, so the mobile and password must be plain form-safe
        // text.
        return post(null, "user/register", "mobile=" + mobile + "&password=" + password + "&username=u" + mobile
                + "&sms_code=" + get().smsCode(mobile)).getJSONObject("data").put("mobile", mobile);
    }

    /** A new account with a unique mobile (prefix + 7 digits): token, accid, mobile. */
    public static JSONObject account(String prefix, String password) throws Exception {
        String mobile = prefix + String.format("%07d", NEXT.incrementAndGet());
        return register(mobile, password);
    }

    /**
     * POSTs the form to the endpoint, with the account's token if one is given (another party's own
     * call, to set a test's scene); the {"code","msg","data"} answer.
     */
    public static JSONObject post(String token, String path, String form) throws Exception {
        // The base URL ends in /api/, so the path is appended without a leading slash, as in
        // user/register.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("youyou.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Writing a body with doOutput set makes HttpURLConnection send a POST.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an error status, so only answers the server sent
        // as success reach the parser.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** A backend call with the token, form params in name/value pairs; the whole envelope. */
    public static JSONObject call(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params alternate name and value, and an odd count throws ArrayIndexOutOfBoundsException
        // on the last name; only the values are encoded.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return post(token, path, form.toString());
    }

    /** A backend call as the account ({token, ...}). */
    public static JSONObject call(JSONObject as, String path, String... params) throws Exception {
        return call(as.getString("token"), path, params);
    }

    /** A group owned by {@code owner} with the given members (comma list), made through the server; its id. */
    public static String group(JSONObject owner, String name, String members, String... settings) throws Exception {
        // The first four slots hold the name and members, and the settings follow as further
        // name/value pairs, so one settings pair makes six slots.
        String[] p = new String[4 + settings.length];
        p[0] = "groupName"; p[1] = name; p[2] = "groupMemberList"; p[3] = members;
        System.arraycopy(settings, 0, p, 4, settings.length);
        return call(owner, "group/create", p).getJSONObject("data").getString("groupId");
    }

    /** Makes the two accounts friends through the server (a's request, b agrees). */
    public static void befriend(JSONObject a, JSONObject b) throws Exception {
        call(a, "friend/invite", "to_id", b.getString("accid"), "message", "hi", "source", "2");
        call(b, "friend/agree", "to_id", a.getString("accid"));
    }

    /** Money in the wallet: a WeChat top-up order of the account, marked paid on the server. */
    public static void topUp(JSONObject account, String amount) throws Exception {
        String order = call(account, "wallet/recharge", "amount", amount, "pay_code", "weixin")
                .getJSONObject("data").getJSONObject("wechatPay").getString("prepayid");
        if (!get().markOrderPaid(order)) throw new AssertionError("order not paid");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline counts wall-clock time, since background threads keep running while the
        // looper is idled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after each idle, so a condition that is already true costs one idle
            // and no sleep.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep lets network and IM threads make progress between idles.
            Thread.sleep(20);
        }
    }
}

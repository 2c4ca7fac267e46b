/*
 * Sets up a test's scene from outside the app. signIn registers an account, then logs in through
 * the real screens. im posts a message to the server's IM endpoint as if another user's client had
 * sent it.
 */
package com.pelbenor.youyou.account;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another party's own calls to the backend stand-in (as the given account), to set a test's scene. */
public final class Calls {

    private Calls() {
    }

    /**
     * A new account, signed in as a user does ({@link TestApp#logIn}): the app's login stores its
     * settings, logs the IM client in and loads the conversations; the account as registered.
     */
    public static JSONObject signIn(String mobile, String password) throws Exception {
        JSONObject account = TestBackend.register(mobile, password);
        TestApp.logIn(mobile, password);
        return account;
    }

    /** A text message the sender's own IM client sends through the relay. */
    public static void im(String from, String to, String text) throws Exception {
        im(from, to, text, "Chat");
    }

    /** The same, to a user ("Chat") or a group ("GroupChat"). */
    public static void im(String from, String to, String text, String chatType) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("youyou.server").replace("/api/", "/im/")
                + "send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // nanoTime gives each message its own msgId; ext is sent empty.
        c.getOutputStream().write(new JSONObject().put("msgId", "t" + System.nanoTime()).put("from", from).put("to", to)
                .put("chatType", chatType).put("type", "TXT").put("time", System.currentTimeMillis())
                .put("body", new JSONObject().put("msg", text)).put("ext", new JSONObject())
                .toString().getBytes(StandardCharsets.UTF_8));
        // Reading the response waits for the server's answer; an error status throws here.
        c.getInputStream().close();
    }
}

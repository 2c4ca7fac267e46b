/*
 * Helpers shared by the Mine tests. They register an account and log in through the app's own
 * login, call the backend with the stored token or another token, read the latest toast and tap
 * inside the latest popup.
 */
package com.pelbenor.youyou.mine;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** The signed-in account of the Mine tests, its server-side view and the popups and toasts its screens show. */
final class Me {

    private Me() {
    }

    /**
     * Registers the account and signs in with it as a user does ({@link TestApp#logIn}), so the settings
     * are the ones the app's login stored; the account's user info.
     */
    static JSONObject logIn(String mobile) throws Exception {
        TestBackend.register(mobile, "secret1");
        TestApp.logIn(mobile, "secret1");
        return api("user/info");
    }

    /** A call to the backend as the signed-in account: its {@code data}, or an AssertionError with the refusal. */
    static JSONObject api(String path, String... params) throws Exception {
        // Uses the token the app's login saved in SettingsStore, so calls act as the account the
        // app last signed in.
        return apiAs(SettingsStore.getInstance().getToken(), path, params);
    }

    static JSONObject apiAs(String token, String path, String... params) throws Exception {
        JSONObject body = TestBackend.call(token, path, params);
        // Any code other than 200 becomes an AssertionError carrying the server's msg, so a
        // refused call fails the test where it is made. optJSONObject gives null when data is
        // missing or is not an object.
        if (body.getInt("code") != 200) throw new AssertionError(body.getString("msg"));
        return body.optJSONObject("data");
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been shown yet, so equality checks against an expected text fail
        // without throwing.
        return text == null ? null : text.toString();
    }

    /** Taps a view of the popup shown last. */
    static void tapInPopup(int id) throws Exception {
        TestApp.tap(TestApp.popup().getContentView().findViewById(id));
    }
}

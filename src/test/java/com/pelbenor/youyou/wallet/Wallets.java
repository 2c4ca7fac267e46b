/*
 * Helpers the wallet tests share. Accounts are registered on TestBackend with the fixed password
 * secret1 and logged in through the app with that same password, so logIn works only for accounts
 * made by register. Other helpers change the name or pay password with server calls, read the
 * balance from wallet/info, and tap digits on the app's number pad.
 */
package com.pelbenor.youyou.wallet;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;

import org.json.JSONObject;

/** Accounts and money for the wallet tests: money only arrives through a top-up order the test marks paid. */
final class Wallets {

    private Wallets() {
    }

    /** Registers the account (password secret1): token, accid, mobile. */
    static JSONObject register(String mobile) throws Exception {
        return TestBackend.register(mobile, "secret1");
    }

    /** Registers the account and logs in as it the way a user does ({@link #logIn}). */
    static JSONObject signIn(String mobile) throws Exception {
        return logIn(register(mobile));
    }

    /**
     * Logs in as the account the way a user does ({@link TestApp#logIn}): Login, which
     * stores the account's settings from the server's user info (pay password set, real name verified), then
     * SyncData, which stores the account's friends and groups from the server.
     */
    static JSONObject logIn(JSONObject account) throws Exception {
        TestApp.logIn(account.getString("mobile"), "secret1");
        return account;
    }

    /** The account's own name on the server, the one its friends' sync shows. */
    static void name(JSONObject account, String name) throws Exception {
        TestBackend.call(account, "user/profile", "username", name);
    }

    static void setPayPwd(JSONObject account, String pwd) throws Exception {
        TestBackend.call(account, "user/setPayPwd", "paypwd", pwd);
    }

    static String balance(JSONObject account) throws Exception {
        // The money field comes back as text such as "49.70", so tests compare strings.
        return TestBackend.call(account, "wallet/info").getJSONObject("data").getString("money");
    }

    /** Taps the digits on the app's number pad (1-9 are keys 0-8, 0 is key 10). */
    static void type(KeyboardView keyboard, String digits) {
        // '5' gives key 4 ('5' - '1') and '0' gives key 10; key 9 is never tapped, and only digits
        // are expected.
        for (char d : digits.toCharArray()) keyboard.onItemClick(d == '0' ? 10 : d - '1');
    }
}

package com.pelbenor.youyou.wallet;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;

/** Accounts and money for the wallet tests: money only arrives through a top-up order the test marks paid. */
final class Wallets {

    private Wallets() {
    }

    /** Registers the account and signs the app in as it (token and accid in SettingsStore). */
    static JSONObject signIn(String mobile) throws Exception {
        JSONObject account = TestBackend.register(mobile, "secret1");
        TestApp.signIn(account);
        SettingsStore.getInstance().setUserSettingPayStatus(false);
        SettingsStore.getInstance().setRealNameAuthentication(false);
        return account;
    }

    /** Puts the account into the local friend list of the signed-in user (as the friend sync does). */
    static void addFriend(JSONObject account, String name) throws Exception {
        FriendData data = new FriendData();
        data.setAccount(account.getString("accid"));
        data.setAvatar(name);
        data.setLevel(1);
        FriendManager.getInstance().saveFriend(data);
    }

    static void setPayPwd(JSONObject account, String pwd) throws Exception {
        TestBackend.call(account, "user/setPayPwd", "paypwd", pwd);
    }

    static String balance(JSONObject account) throws Exception {
        return TestBackend.call(account, "wallet/info").getJSONObject("data").getString("money");
    }

    /** Taps the digits on the app's number pad (1-9 are keys 0-8, 0 is key 10). */
    static void type(KeyboardView keyboard, String digits) {
        for (char d : digits.toCharArray()) keyboard.onItemClick(d == '0' ? 10 : d - '1');
    }
}

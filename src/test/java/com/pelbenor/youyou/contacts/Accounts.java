package com.pelbenor.youyou.contacts;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;

/** Accounts for the contacts tests: registered on the backend stand-in, friends made through its API. */
final class Accounts {

    final JSONObject account;
    final String mobile;
    final String token;
    final String accid;

    private Accounts(JSONObject registered) throws Exception {
        this.account = registered;
        this.mobile = registered.getString("mobile");
        this.token = registered.getString("token");
        this.accid = registered.getString("accid");
    }

    /** A new account with a unique mobile (nickname "u" + mobile). */
    static Accounts create() throws Exception {
        return new Accounts(TestBackend.account("1371", "secret14"));
    }

    /** Signs the app in as this account (SettingsStore token, id and nickname). */
    Accounts signIn() throws Exception {
        TestApp.signIn(account);
        SettingsStore.getInstance().setUserNick("u" + mobile);
        SettingsStore.getInstance().setFriendNum(0);
        SettingsStore.getInstance().putString("file_transfer_assistant", accid + "_zhanghifiletransfer");
        return this;
    }

    /** Also logs the IM client in as this account. */
    Accounts signInIm() throws Exception {
        signIn();
        TestApp.imLogin(accid, "secret14");
        return this;
    }

    /** Makes this account and the other friends through the server (request, then agree). */
    void befriend(Accounts other) throws Exception {
        TestBackend.befriend(account, other.account);
    }
}

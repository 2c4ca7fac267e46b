/*
 * Wraps one registered account's JSON and copies its mobile, token and accid into final fields.
 * create makes the account, signIn logs in through the app's own flow and befriend links two
 * accounts on the server. All three delegate to TestBackend or TestApp. create and signIn share
 * the password "secret14", so the two must stay alike.
 */
package com.pelbenor.youyou.contacts;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;

import org.json.JSONObject;

/** Accounts for the contacts tests: registered on the backend stand-in, friends made through its API. */
final class Accounts {

    /**
     * The full registration response, kept so befriend can pass it on to TestBackend.
     */
    final JSONObject account;
    final String mobile;
    final String token;
    final String accid;

    /**
     * getString throws JSONException when a key is absent, so a response without mobile, token or
     * accid fails here.
     */
    private Accounts(JSONObject registered) throws Exception {
        this.account = registered;
        this.mobile = registered.getString("mobile");
        this.token = registered.getString("token");
        this.accid = registered.getString("accid");
    }

    /** A new account with a unique mobile (nickname "u" + mobile). */
    static Accounts create() throws Exception {
        // The "1371" prefix keeps these accounts apart from the other tests' accounts.
        return new Accounts(TestBackend.account("1371", "secret14"));
    }

    /**
     * Signs in as this account the way a user does (Login, then SyncData until it opens Home), so the
     * settings, the IM session and the friends are the ones the app's login stores.
     */
    Accounts signIn() throws Exception {
        TestApp.logIn(mobile, "secret14");
        return this;
    }

    /** Makes this account and the other friends through the server (request, then agree). */
    void befriend(Accounts other) throws Exception {
        TestBackend.befriend(account, other.account);
    }
}

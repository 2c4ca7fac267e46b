/*
 * Lazily created singleton that answers whether the IM client has a logged-in session, by asking
 * EMClient.
 */
package com.pelbenor.youyou.chat;

import com.hyphenate.chat.EMClient;

/**
 * IM 登录状态
 */
public class ImHelper {

    private static ImHelper instance;

    /**
     * Synchronized, so two threads calling it first can't each create an instance.
     */
    public static synchronized ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    /**
     * True once an IM login has succeeded and not been logged out since.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}

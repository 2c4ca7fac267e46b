/*
 * Starts activities from an activity, always passing extras nested in a single Bundle under
 * "bundle", and builds the ChatActivity bundles. Every chat variant starts from chatBundle and
 * adds its own keys, so userId, chatTitle and chatType are present in every case; launchChat,
 * openChat, forward and openActivityWithBundle are plain aliases of the methods they call.
 */
package com.pelbenor.youyou.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

/**
 * 页面跳转与打开聊天
 * ChatActivity gets its extras in the bundle "bundle", as MessageNotifier builds it: "userId",
 * "chatTitle", "chatType" (1 单聊, 2 群聊); a forwarded share adds "forwardShare" true and the
 * ForwardActivity keys "shareType" (200 image, 201 link), "shareImage", "shareUrl", "shareTitle",
 * "shareDesc"; a search hit adds "actionType" (1 keyword, 2 message id) and "actionValue".
 */
public class ChatLauncher {

    /**
     * Opens target with no extras at all, not even an empty "bundle".
     */
    public static void openActivity(Activity activity, Class<?> target) {
        openActivity(activity, target, null);
    }

    /**
     * A null bundle adds no extra.
     */
    public static void openActivity(Activity activity, Class<?> target, Bundle bundle) {
        // The intent is started from the activity itself, so no new-task flag is added.
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            // Extras travel as one nested Bundle, so they sit under getBundleExtra("bundle")
            // rather than among the top-level extras.
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
    }

    public static void openActivityWithBundle(Activity activity, Class<?> target, Bundle bundle) {
        openActivity(activity, target, bundle);
    }

    public static void startChat(Activity activity, String userId, String chatTitle, int chatType) {
        openActivity(activity, ChatActivity.class, chatBundle(userId, chatTitle, chatType));
    }

    public static void launchChat(Activity activity, String userId, String chatTitle, int chatType) {
        startChat(activity, userId, chatTitle, chatType);
    }

    public static void openChat(Activity activity, String userId, String chatTitle, int chatType) {
        startChat(activity, userId, chatTitle, chatType);
    }

    /**
     * 打开聊天并发送分享的图片
     */
    public static void startChat(Activity activity, String userId, String chatTitle, int chatType,
                                 boolean forwardShare, int shareType, String shareImage) {
        Bundle bundle = chatBundle(userId, chatTitle, chatType);
        // forwardShare is stored as given, so a caller passing false still sends the share keys,
        // with the flag off.
        bundle.putBoolean("forwardShare", forwardShare);
        bundle.putInt("shareType", shareType);
        bundle.putString("shareImage", shareImage);
        openActivity(activity, ChatActivity.class, bundle);
    }

    /**
     * 打开聊天并发送分享的链接
     */
    public static void startChat(Activity activity, String userId, String chatTitle, int chatType, boolean forwardShare,
                                 int shareType, String shareUrl, String shareTitle, String shareDesc, String shareImage) {
        // The link variant puts shareImage as well, and both share variants put every key even
        // when its value is null.
        Bundle bundle = chatBundle(userId, chatTitle, chatType);
        bundle.putBoolean("forwardShare", forwardShare);
        bundle.putInt("shareType", shareType);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("shareImage", shareImage);
        openActivity(activity, ChatActivity.class, bundle);
    }

    public static void forward(Activity activity, String userId, String chatTitle, int chatType,
                               boolean forwardShare, int shareType, String shareImage) {
        startChat(activity, userId, chatTitle, chatType, forwardShare, shareType, shareImage);
    }

    public static void forward(Activity activity, String userId, String chatTitle, int chatType, boolean forwardShare,
                               int shareType, String shareUrl, String shareTitle, String shareDesc, String shareImage) {
        startChat(activity, userId, chatTitle, chatType, forwardShare, shareType, shareUrl, shareTitle, shareDesc, shareImage);
    }

    /**
     * 打开聊天并定位：actionType 1 按关键字 actionValue，2 按消息 id actionValue
     */
    public static void startChatWithAction(Activity activity, String userId, String chatTitle, int chatType,
                                           int actionType, String actionValue) {
        // A search hit adds no share keys, so these methods never put forward and action extras
        // into the same bundle.
        Bundle bundle = chatBundle(userId, chatTitle, chatType);
        bundle.putInt("actionType", actionType);
        bundle.putString("actionValue", actionValue);
        openActivity(activity, ChatActivity.class, bundle);
    }

    /**
     * Base keys shared by every chat launch; each caller adds to this fresh bundle before it is
     * started.
     */
    private static Bundle chatBundle(String userId, String chatTitle, int chatType) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("chatTitle", chatTitle);
        bundle.putInt("chatType", chatType);
        return bundle;
    }
}

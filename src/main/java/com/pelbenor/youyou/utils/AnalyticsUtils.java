/*
 * Forwards page, session and account events to the Umeng MobclickAgent analytics SDK. On sign-out
 * it also wipes the local session: the stored token and settings, cached friends, groups and group
 * members, the database manager, and every cookie in OkGo's cookie jar.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.pelbenor.youyou.db.DbManager;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;

public class AnalyticsUtils {


    /**
     * Pages are keyed by the context's class name, so trackPageEnd must get a context of the same
     * class to close the page.
     */
    public static void trackPageStart(Context context) {
        MobclickAgent.onPageStart(context.getClass().getName());
        MobclickAgent.onResume(context);
    }

    public static void trackPageEnd(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    public static void trackProfileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    public static void signOutAndClearData() {
        MobclickAgent.onProfileSignOff();

        // clear local data
        SettingsStore.getInstance().setToken("");
        FriendManager.getInstance().clearFriends();
        GroupManager.getInstance().clearGroups();
        GroupMemberManager.getInstance().clearGroupUsers();
        SettingsStore.getInstance().clearAll();
        DbManager.getInstance().release();

        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
    }

    public static void doNothing() {
    }
}

/*
 * Checks that the sync after login copies server-side data into the app's stores. Two accounts are
 * made and befriended, a group is created, the friend's chat is pinned and the group muted, all
 * through the server before logging in. After the login, the friend, the group, the pinned id and
 * the muted id must all be stored locally. Then nothing more must start.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: after login the sync screen stores friends, groups, pinned and muted chats, then goes home once. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {

    @Test
    public void syncStoresTheAccountsDataThenGoesHome() throws Exception {
        // Both accounts get phones beginning with 1391 and their own passwords; only me logs in
        // through the UI.
        JSONObject me = TestBackend.account("1391", "secret701");
        JSONObject friend = TestBackend.account("1391", "secret702");
        String token = me.getString("token"), friendId = friend.getString("accid");
        TestBackend.befriend(me, friend);
        String groupId = TestBackend.group(me, "Sync group", "");
        // The pin and mute are set on the server before login, so the stores can hold them only if
        // the sync fetched them.
        TestBackend.post(token, "chat/setTop", "chat_id=" + friendId);
        TestBackend.post(token, "chat/setNoDisturb", "chat_id=" + groupId + "&chat_type=2");

        // TestApp.logIn goes through Login and the sync screen, so the stores are filled once it
        // returns.
        TestApp.logIn(me.getString("mobile"), "secret701");
        assertNotNull(FriendManager.getInstance().getFriend(friendId));
        assertTrue(GroupManager.getInstance().getGroupCount() > 0);
        assertTrue(SettingsStore.getInstance().getTopList().contains(friendId));
        assertTrue(SettingsStore.getInstance().getMessageDistureList().contains(groupId));

        // the pinned list is fetched once, so Home opens once
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(TestApp.nextStarted());
    }
}

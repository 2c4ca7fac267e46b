package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.SyncDataActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: after login the sync screen stores friends, groups, pinned and muted chats, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {

    @Test
    public void syncStoresTheAccountsDataThenGoesHome() throws Exception {
        TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        JSONObject me = TestBackend.register("13912000701", "secret701");
        JSONObject friend = TestBackend.register("13912000702", "secret702");
        String token = me.getString("token"), friendId = friend.getString("accid");
        TestBackend.post(token, "friend/invite", "to_id=" + friendId);
        TestBackend.post(friend.getString("token"), "friend/agree", "to_id=" + me.getString("accid"));
        String groupId = TestBackend.post(token, "group/create", "groupName=Sync+group").getJSONObject("data").getString("groupId");
        TestBackend.post(token, "chat/setTop", "chat_id=" + friendId);
        TestBackend.post(token, "chat/setNoDisturb", "chat_id=" + groupId + "&chat_type=2");

        SettingsStore.getInstance().clearAll();
        SettingsStore.getInstance().setToken(token);
        SettingsStore.getInstance().setUserId(me.getString("accid"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SyncDataActivity.class).setup();

        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(FriendManager.getInstance().getFriend(friendId));
        assertTrue(GroupManager.getInstance().getGroupCount() > 0);
        assertTrue(SettingsStore.getInstance().getTopList().contains(friendId));
        assertTrue(SettingsStore.getInstance().getMessageDistureList().contains(groupId));
    }
}

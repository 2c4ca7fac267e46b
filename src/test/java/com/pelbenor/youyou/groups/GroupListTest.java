package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.group.GroupListActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 56: my groups list (created, then joined), searched by group number; a row opens the group chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void listsCreatedAndJoinedGroupsAndOpensOne() throws Exception {
        JSONObject me = Groups.signIn(Groups.account());
        JSONObject other = Groups.account();
        String mine = TestBackend.group(me, "Mine", "");
        String theirs = TestBackend.group(other, "Theirs", me.getString("accid"));
        // One group already stored locally (as after opening it), so the list syncs with the server.
        boolean[] stored = new boolean[1];
        GroupManager.getInstance().loadGroupInfo(mine, new GroupCallback() {
            public void onStart() {
            }

            public void onGroup(GroupData group) {
                GroupManager.getInstance().saveGroup(group);
                stored[0] = true;
            }

            public void onError(String error) {
            }
        });
        TestBackend.await(() -> stored[0]);

        GroupListActivity screen = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        TestBackend.await(() -> SettingsStore.getInstance().getGroupNum() == 2);
        TestBackend.await(() -> Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName).size() == 2);
        assertEquals(Arrays.asList("Mine", "Theirs"), Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName));
        assertTrue(Groups.rows(screen, R.id.rvGroupList, R.id.tvTagName).contains("我创建的群聊(1)"));

        ((EditText) screen.findViewById(R.id.etSearchContent)).setText(theirs);
        TestBackend.await(() -> Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName).equals(Arrays.asList("Theirs")));
        TestApp.tap(Groups.row(screen, R.id.rvGroupList, R.id.tvGroupName, "Theirs"));
        Intent chat = TestApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(theirs, chat.getBundleExtra("bundle").getString("userId"));
        assertTrue(chat.getBundleExtra("bundle").getInt("chatType") == 2);
    }
}

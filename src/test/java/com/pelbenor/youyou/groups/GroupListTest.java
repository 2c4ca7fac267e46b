/*
 * Robolectric tests of GroupListActivity against the test backend. The first test makes one group
 * owned by me and another owned by a second account with me added. It logs in, waits for the
 * stored group count and the rows, searches by a word of the name and by group id, and opens the
 * chat. The second test leaves a group from its info screen and checks that a newly opened list
 * shows no rows. Both tests wait for SettingsStore's group count before reading rows, because the
 * list syncs that count with the server.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupListActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 56: my groups list (created, then joined), searched by a word of its name or by group number; a row opens the group chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void listsCreatedAndJoinedGroupsAndOpensOne() throws Exception {
        JSONObject me = Groups.account();
        JSONObject other = Groups.account();
        // Mine gets no extra member, while Their team includes me through my accid.
        TestBackend.group(me, "Mine", "");
        String theirs = TestBackend.group(other, "Their team", me.getString("accid"));
        // the sync after login stores both; the list then syncs its count with the server
        TestApp.logIn(me.getString("mobile"), "secret1");

        GroupListActivity screen = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        // The count is awaited before the rows, so the rows are read only after the count sync has
        // finished.
        TestBackend.await(() -> SettingsStore.getInstance().getGroupNum() == 2);
        TestBackend.await(() -> Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName).size() == 2);
        // Created groups are listed before joined ones.
        assertEquals(Arrays.asList("Mine", "Their team"), Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName));
        // The created section's heading shows its count, 1.
        assertTrue(Groups.rows(screen, R.id.rvGroupList, R.id.tvTagName).contains("我创建的群聊(1)"));

        EditText search = screen.findViewById(R.id.etSearchContent);
        search.setText("team");
        TestBackend.await(() -> Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName).equals(Arrays.asList("Their team")));
        // Searching by the id that TestBackend.group returned finds the same single group as the
        // word search.
        search.setText(theirs);
        TestBackend.await(() -> Groups.rows(screen, R.id.rvGroupList, R.id.tvGroupName).equals(Arrays.asList("Their team")));
        TestApp.tap(Groups.row(screen, R.id.rvGroupList, R.id.tvGroupName, "Their team"));
        Intent chat = TestApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(theirs, chat.getBundleExtra("bundle").getString("userId"));
        // The chat is opened with userId set to the group id and a chatType of 2.
        assertTrue(chat.getBundleExtra("bundle").getInt("chatType") == 2);
    }

    @Test
    public void aGroupLeftThroughTheAppIsGoneWhenTheListIsOpenedAgain() throws Exception {
        JSONObject me = Groups.account();
        JSONObject other = Groups.account();
        String theirs = TestBackend.group(other, "Their team", me.getString("accid"));
        TestApp.logIn(me.getString("mobile"), "secret1");
        GroupListActivity first = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        TestBackend.await(() -> SettingsStore.getInstance().getGroupNum() == 1);
        TestBackend.await(() -> Groups.rows(first, R.id.rvGroupList, R.id.tvGroupName).equals(Arrays.asList("Their team")));

        // leave it from its info screen
        GroupChatInfoActivity info = Robolectric.buildActivity(GroupChatInfoActivity.class,
                new Intent(first, GroupChatInfoActivity.class).putExtra("group_id", theirs)).setup().get();
        // Waiting for the group's name means the exit button acts on a group that has finished
        // loading.
        TestBackend.await(() -> Groups.text(info.getWindow().getDecorView(), R.id.tvName).equals("Their team"));
        // a group reply still on its way would save the group again after it is gone
        TestApp.awaitRequests();
        TestApp.tap(info, R.id.btnExitGroup);
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        TestBackend.await(info::isFinishing);

        // the list syncs again and takes the server's empty list
        GroupListActivity again = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        TestBackend.await(() -> SettingsStore.getInstance().getGroupNum() == 0);
        // Once the count reaches 0, the test waits for the remaining requests so any late reply is
        // applied before the rows are checked as empty.
        TestApp.awaitRequests();
        assertTrue(Groups.rows(again, R.id.rvGroupList, R.id.tvGroupName).isEmpty());
    }
}

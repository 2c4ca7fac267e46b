/*
 * Covers the member grid on group chat info and GroupMemberListActivity: inviting friends with
 * "+", removing members with "−", and browsing and searching the full list. members reads the
 * server's member accids in their order, so the tests can check who is left after each action.
 * Grid cells are picked by index because "+" and "−" come after the member cells. Removal is
 * checked in three places: on the server, in the grid's adapter and in the local
 * GroupMemberManager rows.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 61-63: invite friends from the member grid, remove members, browse and search members. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * Collects the accid from each entry's user object in the data.action array, keeping the
     * server's order; one test compares the result to an ordered list.
     */
    private static List<String> members(JSONObject as, String groupId) throws Exception {
        JSONArray list = TestBackend.call(as, "group/users", "groupId", groupId).getJSONObject("data").getJSONArray("action");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getJSONObject("user").getString("accid"));
        return ids;
    }

    @Test
    public void invitesAFriendFromTheGrid() throws Exception {
        // me befriends both accounts, but only inGroup is made a member, so the invite screen
        // lists two friends and one of them is already in the group.
        JSONObject inGroup = Groups.account(), friend = Groups.account(), me = Groups.account();
        TestBackend.befriend(me, inGroup);
        TestBackend.befriend(me, friend);
        String id = TestBackend.group(me, "Club", inGroup.getString("accid"));
        // SyncData stores my two friends
        Groups.logIn(me);
        GroupChatInfoActivity info = Groups.chatInfo(id, 4);
        ViewGroup grid = info.findViewById(R.id.rvGroupMemberList);
        // Index 2 follows the two member cells: the owner and inGroup.
        TestApp.tap(grid.getChildAt(2)); // "+"

        ChooseFriendActivity choose = Groups.follow(ChooseFriendActivity.class);
        TestBackend.await(() -> Groups.rows(choose, R.id.rvFriend, R.id.tvGroupName).size() == 2);
        TestApp.tap(Groups.row(choose, R.id.rvFriend, R.id.tvGroupName, "u" + inGroup.getString("mobile"))); // already a member: no effect
        TestApp.tap(Groups.row(choose, R.id.rvFriend, R.id.tvGroupName, "u" + friend.getString("mobile")));
        // The right title bar button sends the invite for the selected friends and closes the
        // chooser.
        TestApp.tap(choose, R.id.rlTitleBarRight);
        TestBackend.await(choose::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // Three members are expected: me, inGroup and friend. Tapping inGroup therefore added no
        // one twice.
        assertEquals(3, members(me, id).size());
        assertTrue(members(me, id).contains(friend.getString("accid")));
    }

    @Test
    public void removesTwoMembersStoredAtSignIn() throws Exception {
        JSONObject a = Groups.account(), b = Groups.account(), c = Groups.account(), me = Groups.account();
        // Initial members are passed as one comma-separated string of accids.
        String id = TestBackend.group(me, "Club", a.getString("accid") + "," + b.getString("accid") + "," + c.getString("accid"));
        // SyncData stores the four members; the info screen reads them without a fetch
        Groups.logIn(me);
        // Six cells are expected: four members, then "+" and "−". That is why "−" sits at index 5.
        GroupChatInfoActivity info = Groups.chatInfo(id, 6);
        ViewGroup grid = info.findViewById(R.id.rvGroupMemberList);
        TestApp.tap(grid.getChildAt(5)); // "−"

        GroupMemberListActivity list = Groups.follow(GroupMemberListActivity.class);
        // the owner himself is not offered
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvName).size() == 3);
        // Confirming with nothing selected only shows the prompt toast.
        TestApp.tap(list, R.id.rlTitleBarRight);
        assertEquals("请选择要移除的群成员", ShadowToast.getTextOfLatestToast());

        String nameA = "u" + a.getString("mobile"), nameB = "u" + b.getString("mobile");
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvName, nameA));
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvName, nameB));
        TestApp.tap(list, R.id.rlTitleBarRight);
        // Removal waits for the confirmation popup's btnOk, then the list screen closes.
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        TestBackend.await(list::isFinishing);
        // Only me and c remain, in that order, in the server's member list.
        assertEquals(Arrays.asList(me.getString("accid"), c.getString("accid")), members(me, id));
        // off the grid (the two members left once each, "+" and "−") and out of the stored rows
        TestBackend.await(() -> ((RecyclerView) grid).getAdapter().getItemCount() == 4);
        assertFalse(Groups.rows(info, R.id.rvGroupMemberList, R.id.tvName).contains(nameA));
        assertFalse(Groups.rows(info, R.id.rvGroupMemberList, R.id.tvName).contains(nameB));
        // getGroupUser returns null for both removed members, so their stored rows were deleted
        // and not just hidden.
        assertNull(GroupMemberManager.getInstance().getGroupUser(id, a.getString("accid")));
        assertNull(GroupMemberManager.getInstance().getGroupUser(id, b.getString("accid")));
    }

    @Test
    public void browsesAndSearchesMembersThenOpensOne() throws Exception {
        JSONObject a = Groups.account(), b = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", a.getString("accid") + "," + b.getString("accid"), "join_direct", "1");
        // After the second visit the group has 4 members (me, a, b and the joiner), which means a
        // grid of 6 cells.
        GroupChatInfoActivity info = Groups.chatInfoTwice(id, 5);
        TestApp.tap(info, R.id.rlGroupMember);

        GroupMemberListActivity list = Groups.follow(GroupMemberListActivity.class);
        // The test waits for at least 4 rows and then asserts exactly 4, so an extra row fails at
        // once instead of making the wait run on.
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvName).size() >= 4);
        assertEquals(4, Groups.rows(list, R.id.rvList, R.id.tvName).size());
        String nameB = "u" + b.getString("mobile");
        ((EditText) list.findViewById(R.id.etSearchContent)).setText(nameB);
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvName).equals(Arrays.asList(nameB)));
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvName, nameB));
        Intent open = TestApp.nextStarted();
        assertEquals(GroupMemberInfoActivity.class.getName(), open.getComponent().getClassName());
        // The member screen receives the member's accid in the "id" extra rather than in a bundle.
        assertEquals(b.getString("accid"), open.getStringExtra("id"));
    }
}

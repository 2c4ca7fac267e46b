/*
 * Drives the owner's group chat info screen through three lists that each open in
 * GroupOtherListActivity: pending join applications, the group blacklist and the muted list. Each
 * test first seeds the backend with TestBackend calls and signs in with Groups.logIn. It then
 * opens the screen with Groups.chatInfo, follows the activity that a tap started, and works the
 * list's rows and its title bar's right button. Results are checked in two places: on screen
 * through Groups.rows, and on the server through lists (the group's bagList data) or group/users.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupOtherListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 76-78: join applications, the group blacklist and the muted list, from group chat info. */
@RunWith(RobolectricTestRunner.class)
public class GroupListsTest {

    /**
     * Reads the server's copy of the group's lists, as seen by the given account; the tests read
     * its black_list and gap_list arrays and expect them to be empty once the member is taken off.
     */
    private static JSONObject lists(JSONObject as, String id) throws Exception {
        return TestBackend.call(as, "group/bagList", "groupId", id).getJSONObject("data");
    }

    /**
     * Builds the name a list row shows for an account: "u" followed by its mobile number. It is
     * unique per account because every test account gets its own phone number.
     */
    private static String name(JSONObject account) throws Exception {
        return "u" + account.getString("mobile");
    }

    @Test
    public void theOwnerAgreesToOneApplicationAndRefusesAnother() throws Exception {
        JSONObject me = Groups.logIn(Groups.account());
        // With join_direct set to "0", the two applications below stay pending, so the notices
        // list is expected to show exactly two rows.
        String id = TestBackend.group(me, "Club", "", "join_direct", "0");
        JSONObject ann = Groups.account(), bob = Groups.account();
        TestBackend.call(ann, "group/apply", "groupId", id, "hello", "hi");
        TestBackend.call(bob, "group/apply", "groupId", id, "hello", "hey");

        // A grid of 3 is the owner's own cell plus the "+" and "−" cells; each further member adds
        // one cell, as the other tests show.
        GroupChatInfoActivity info = Groups.chatInfo(id, 3);
        TestApp.tap(info, R.id.llGroupNotice);
        GroupOtherListActivity notices = Groups.follow(GroupOtherListActivity.class);
        TestBackend.await(() -> Groups.rows(notices, R.id.rvList, R.id.tvName).size() == 2);

        // Tapping a row opens a popup with the choices. Agreeing to ann's application must remove
        // only her row, which is why the wait compares the whole list to bob's name alone.
        TestApp.tap(Groups.row(notices, R.id.rvList, R.id.tvName, name(ann)));
        TestApp.tap(Groups.popup().findViewById(R.id.tvAgree));
        TestBackend.await(() -> Groups.rows(notices, R.id.rvList, R.id.tvName).equals(Arrays.asList(name(bob))));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());

        TestApp.tap(Groups.row(notices, R.id.rvList, R.id.tvName, name(bob)));
        // Refusing takes the last row away, leaving an empty list. The server checks below tell
        // agreement apart from refusal: only ann's accid appears in group/users.
        TestApp.tap(Groups.popup().findViewById(R.id.tvRefuseNoReceive));
        TestBackend.await(() -> Groups.rows(notices, R.id.rvList, R.id.tvName).isEmpty());
        assertTrue(TestBackend.call(me, "group/users", "groupId", id).toString().contains(ann.getString("accid")));
        assertFalse(TestBackend.call(me, "group/users", "groupId", id).toString().contains(bob.getString("accid")));
    }

    @Test
    public void anApplicationReachesTheOwnerAsASystemMessageAndLightsTheDot() throws Exception {
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", "", "join_direct", "0");
        // The finally block logs out of EMClient even when an assertion fails, so this test's chat
        // client sign-in does not carry into later tests.
        try {
            GroupChatInfoActivity info = Groups.chatInfo(id, 3);
            View dot = info.findViewById(R.id.ivJoinGroupNoticeRedDot);
            assertEquals(View.GONE, dot.getVisibility());
            // A fresh account applies through the backend while the screen is open, so the dot has
            // to light up without the screen being reopened.
            TestBackend.call(Groups.account(), "group/apply", "groupId", id, "hello", "hi");
            TestBackend.await(() -> dot.getVisibility() == View.VISIBLE);
            TestApp.tap(info, R.id.llGroupNotice);
            // Tapping the notice row hides the dot at once. The started screen is checked by class
            // name through TestApp.nextStarted instead of being built.
            assertEquals(View.GONE, dot.getVisibility());
            assertEquals(GroupOtherListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        } finally {
            EMClient.getInstance().logout(true);
        }
    }

    @Test
    public void theOwnerTakesSomeoneOffTheBlacklist() throws Exception {
        JSONObject ann = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        // The third argument lists the initial members' accids, so ann is a member before she is
        // blacklisted.
        String id = TestBackend.group(me, "Club", ann.getString("accid"));
        TestBackend.call(me, "group/addBlack", "groupId", id, "memberIds", ann.getString("accid"));

        GroupChatInfoActivity info = Groups.chatInfo(id, 3);
        TestApp.tap(info, R.id.kvGroupBlackList);
        GroupOtherListActivity black = Groups.follow(GroupOtherListActivity.class);
        TestBackend.await(() -> Groups.rows(black, R.id.rvList, R.id.tvName).equals(Arrays.asList(name(ann))));
        // Pressing the right button with no row selected only shows the prompt toast and leaves
        // the list as it was.
        TestApp.tap(black, R.id.rlTitleBarRight);
        assertEquals("请选择要移出群黑名单的成员", ShadowToast.getTextOfLatestToast());

        // Tapping the row selects it. The second press of the right button then sends the removal,
        // which is confirmed on the server's black_list.
        TestApp.tap(Groups.row(black, R.id.rvList, R.id.tvName, name(ann)));
        TestApp.tap(black, R.id.rlTitleBarRight);
        TestBackend.await(() -> lists(me, id).getJSONArray("black_list").length() == 0);
    }

    @Test
    public void theOwnerUnmutesFromTheMutedList() throws Exception {
        JSONObject ann = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", ann.getString("accid"));
        // Mutes ann for 10 minutes on the server before the screen opens, so the muted list loads
        // her from the server.
        TestBackend.call(me, "group/mute", "groupId", id, "memberIds", ann.getString("accid"), "minute", "10");

        // Four cells are expected here: owner, ann, "+" and "−".
        GroupChatInfoActivity info = Groups.chatInfo(id, 4);
        TestApp.tap(info, R.id.kvGroupProhibitionsNumber);
        GroupOtherListActivity muted = Groups.follow(GroupOtherListActivity.class);
        TestBackend.await(() -> Groups.rows(muted, R.id.rvList, R.id.tvName).equals(Arrays.asList(name(ann))));
        TestApp.tap(muted, R.id.rlTitleBarRight);
        assertEquals("请选择要解除禁言的成员", ShadowToast.getTextOfLatestToast());
        TestApp.tap(Groups.row(muted, R.id.rvList, R.id.tvName, name(ann)));
        TestApp.tap(muted, R.id.rlTitleBarRight);
        // The server's gap_list empties first; the screen's list must then drop the row as well.
        TestBackend.await(() -> lists(me, id).getJSONArray("gap_list").length() == 0);
        TestBackend.await(() -> Groups.rows(muted, R.id.rvList, R.id.tvName).isEmpty());
    }
}

/*
 * Opens a member's GroupMemberInfoActivity from the owner's chat info grid and works the profile's
 * buttons and the owner's ⋯ menu. openAnn creates the group with ann, visits chat info twice so
 * the stored member data is fresh, taps ann's grid cell and waits for the menu icon. It also sets
 * the me, ann and groupId fields, which annAsSeen then uses to read ann's member record from the
 * server. menu opens the popup again on each call, so each action taken from the menu gets a fresh
 * popup. Results are checked on the server's is_admin, isgap and isblack flags and on toasts.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberInfoActivity;
import com.pelbenor.youyou.ui.activity.group.ProhibitoryPeriodActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 64-67 (and 62's ⋯ › Remove): a member's profile from the grid, and the owner's ⋯ menu. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {

    /**
     * Set by openAnn, which every test calls first.
     */
    private JSONObject me, ann;
    private String groupId;

    private GroupMemberInfoActivity openAnn() throws Exception {
        ann = Groups.account();
        me = Groups.logIn(Groups.account());
        // join_direct "1" lets chatInfoTwice add a third account between its visits. The grid then
        // grows from 4 cells (owner, ann, "+", "−") to 5.
        groupId = TestBackend.group(me, "Club", ann.getString("accid"), "join_direct", "1");
        GroupChatInfoActivity info = Groups.chatInfoTwice(groupId, 4);
        TestApp.tap(Groups.row(info, R.id.rvGroupMemberList, R.id.tvName, "u" + ann.getString("mobile")));
        GroupMemberInfoActivity profile = Groups.follow(GroupMemberInfoActivity.class);
        // The right title bar image opens the owner's menu. Waiting for it to be VISIBLE ensures
        // the menu can be tapped before any test uses it.
        TestBackend.await(() -> profile.findViewById(R.id.ivTitleBarRightImg).getVisibility() == View.VISIBLE);
        return profile;
    }

    private JSONObject annAsSeen() throws Exception {
        // Reads ann's member record as the owner; the tests check its is_admin, isgap and isblack
        // flags for 1 or 0.
        return TestBackend.call(me, "group/memberInfo", "groupId", groupId, "account", ann.getString("accid")).getJSONObject("data");
    }

    private View menu(GroupMemberInfoActivity profile) {
        TestApp.tap(profile, R.id.rlTitleBarRight);
        return Groups.popup();
    }

    @Test
    public void showsTheMemberAndSendsHimAFriendRequest() throws Exception {
        GroupMemberInfoActivity profile = openAnn();
        // The tvRemark field shows the same "u" plus mobile name as the grid.
        assertEquals("u" + ann.getString("mobile"), Groups.text(profile.getWindow().getDecorView(), R.id.tvRemark));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnAddFriend).getVisibility());
        TestApp.tap(profile, R.id.btnAddFriend);
        View ask = Groups.popup();
        ((EditText) ask.findViewById(R.id.etExtraInfo)).setText("hello from the club");
        TestApp.tap(ask.findViewById(R.id.tvConfirm));
        // The friend request is sent asynchronously, so the test waits for the toast instead of
        // reading it at once.
        TestBackend.await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.tap(profile, R.id.btnSendMsg);
        Intent chat = TestApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A one-to-one chat gets the member's accid as userId in the bundle, whereas the group
        // profile passes the group id.
        assertEquals(ann.getString("accid"), chat.getBundleExtra("bundle").getString("userId"));
    }

    @Test
    public void theOwnerMakesHimAdminThenTakesItBack() throws Exception {
        GroupMemberInfoActivity profile = openAnn();
        TestApp.tap(menu(profile).findViewById(R.id.tvSetAdmin));
        TestBackend.await(() -> annAsSeen().getInt("is_admin") == 1);
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking admin back goes through a new menu popup; the earlier popup is not reused.
        TestApp.tap(menu(profile).findViewById(R.id.tvCancelAdmin));
        TestBackend.await(() -> annAsSeen().getInt("is_admin") == 0);
    }

    @Test
    public void theOwnerMutesHimForTenMinutesThenUnmutes() throws Exception {
        GroupMemberInfoActivity profile = openAnn();
        TestApp.tap(menu(profile).findViewById(R.id.tvProhibitions));
        ProhibitoryPeriodActivity period = Groups.follow(ProhibitoryPeriodActivity.class);
        // Selects the period row whose label is the prohibitory_period_type_1 string, which closes
        // the period screen with a result.
        TestApp.tap(Groups.row(period, R.id.rvList, R.id.tvName, period.getString(R.string.prohibitory_period_type_1)));
        assertTrue(period.isFinishing());
        // The two activities were built separately, so the result is handed to the profile by
        // hand. It gets the intent the profile started for result, RESULT_OK, and the result
        // intent the period screen set as it finished.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(period).getResultIntent());
        TestBackend.await(() -> annAsSeen().getInt("isgap") == 1);

        TestApp.tap(menu(profile).findViewById(R.id.tvCancelProhibitions));
        TestBackend.await(() -> annAsSeen().getInt("isgap") == 0);
    }

    @Test
    public void theOwnerRemovesHimFromTheGroup() throws Exception {
        GroupMemberInfoActivity profile = openAnn();
        // Removal runs only after the confirmation popup's btnOk is tapped.
        TestApp.tap(menu(profile).findViewById(R.id.tvDelete));
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        TestBackend.await(() -> !TestBackend.call(me, "group/users", "groupId", groupId).toString().contains(ann.getString("accid")));
    }

    @Test
    public void theOwnerPutsHimOnTheBlacklist() throws Exception {
        GroupMemberInfoActivity profile = openAnn();
        TestApp.tap(menu(profile).findViewById(R.id.tvJoinBlackList));
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        TestBackend.await(() -> annAsSeen().getInt("isblack") == 1);
        // Blacklisting ends on the server and also closes the profile screen, after which the
        // toast is shown.
        TestBackend.await(profile::isFinishing);
        assertEquals("已加入群黑名单", ShadowToast.getTextOfLatestToast());
        // The group's black_list must hold exactly one entry, so the member was not added twice.
        assertEquals(1, TestBackend.call(me, "group/bagList", "groupId", groupId).getJSONObject("data").getJSONArray("black_list").length());
    }
}

/*
 * Robolectric tests for the actions on a friend's profile: setting a remark, deleting,
 * blacklisting and starting a chat, and my own profile leading to the File Transfer Assistant.
 * Each test makes two accounts and their friendship on the backend, signs in as the first, and
 * opens the second's profile with FriendRequestTest.open. A visible send-message button marks the
 * profile as loaded as a friend. The effects are checked in three places: the views, the local
 * FriendManager or GroupMemberManager store, and the backend's own replies.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendRemarkActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 47-50 on a friend's profile: remark, delete, blacklist, send message (my own: file transfer). */
@RunWith(RobolectricTestRunner.class)
public class FriendActionsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as a new account with one friend (made on the server) and opens the friend's profile. */
    private static FriendInfoActivity friendsProfile(Accounts[] pair) throws Exception {
        pair[0] = Accounts.create();
        pair[1] = Accounts.create();
        pair[0].befriend(pair[1]);
        pair[0].signIn();
        FriendInfoActivity profile = FriendRequestTest.open(pair[1].accid);
        TestBackend.await(() -> profile.findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE);
        return profile;
    }

    /**
     * Each call taps inside the latest popup, so a second call reaches the confirm popup opened by
     * the first.
     */
    private static void tapPopup(int id) {
        TestApp.tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @Test
    public void remarkNameIsSavedAndShown() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendInfoActivity profile = friendsProfile(pair);
        TestApp.tap(profile.findViewById(R.id.tvSettingRemark));
        // The remark screen is started for a result; its intent is kept so the result can be
        // delivered back to it.
        Intent next = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(FriendRemarkActivity.class.getName(), next.getComponent().getClassName());

        FriendRemarkActivity remark = Robolectric.buildActivity(FriendRemarkActivity.class, next).setup().get();
        ((EditText) remark.findViewById(R.id.etRemark)).setText("");
        TestApp.tap(remark.findViewById(R.id.rlTitleBarRight));
        assertEquals("请输入备注名称", ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());

        ((EditText) remark.findViewById(R.id.etRemark)).setText("老王");
        TestApp.tap(remark.findViewById(R.id.rlTitleBarRight));
        assertTrue(remark.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // Robolectric does not return results between activities on its own. receiveResult hands
        // the remark screen's result to the profile, which then saves the remark.
        shadowOf(profile).receiveResult(next, Activity.RESULT_OK, shadowOf(remark).getResultIntent());

        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老王", ((TextView) profile.findViewById(R.id.tvRemark)).getText().toString());
        // The remark has reached both the local friend store and the backend's friend profile.
        assertEquals("老王", FriendManager.getInstance().getFriend(pair[1].accid).getDisplayName());
        assertEquals("老王", TestBackend.call(pair[0].token, "friend/profile", "friend_id", pair[1].accid).getJSONObject("data").getString("displayName"));
    }

    /** The group's stored members whose name matches, as the member list's search finds them. */
    private static List<GroupUserData> searchMembers(String groupId, String name) throws Exception {
        List<List<GroupUserData>> found = new ArrayList<>();
        GroupMemberManager.getInstance().searchGroupMembers(groupId, name, found::add);
        TestBackend.await(() -> !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void remarkRenamesTheFriendInMyGroups() throws Exception {
        Accounts me = Accounts.create(), friend = Accounts.create();
        me.befriend(friend);
        // The group is made with the friend as a member, so login stores a member row under the
        // friend's nickname.
        String groupId = TestBackend.group(me.account, "Club", friend.accid);
        // SyncData stores my friend and the group's members
        TestApp.logIn(me.mobile, "secret14");
        assertEquals("u" + friend.mobile, GroupMemberManager.getInstance().getGroupUser(groupId, friend.accid).getName());

        FriendInfoActivity profile = FriendRequestTest.open(friend.accid);
        TestBackend.await(() -> profile.findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE);
        TestApp.tap(profile.findViewById(R.id.tvSettingRemark));
        Intent next = shadowOf(profile).getNextStartedActivityForResult().intent;
        FriendRemarkActivity remark = Robolectric.buildActivity(FriendRemarkActivity.class, next).setup().get();
        ((EditText) remark.findViewById(R.id.etRemark)).setText("老王");
        TestApp.tap(remark.findViewById(R.id.rlTitleBarRight));
        shadowOf(profile).receiveResult(next, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // the stored member row takes the new name (the member search reads the table)
        TestBackend.await(() -> searchMembers(groupId, "老王").size() == 1);
        assertEquals(friend.accid, searchMembers(groupId, "老王").get(0).getUserId());
        assertEquals("老王", GroupMemberManager.getInstance().getGroupUser(groupId, friend.accid).getName());
    }

    @Test
    public void deletingAFriendEndsTheFriendship() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendInfoActivity profile = friendsProfile(pair);
        // The title bar's right button opens the menu popup; delete and blacklist each ask for
        // confirmation.
        TestApp.tap(profile.findViewById(R.id.rlTitleBarRight));
        tapPopup(R.id.tvDelete);
        tapPopup(R.id.btnOk);
        TestBackend.await(profile::isFinishing);
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertNull(FriendManager.getInstance().getFriend(pair[1].accid));
        // The friendship is gone from the friend's side too: their friend list on the backend is
        // empty.
        assertEquals(0, TestBackend.call(pair[1].token, "friend/all").getJSONArray("data").length());
    }

    @Test
    public void blacklistingAFriendMovesThemToTheBlacklist() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendInfoActivity profile = friendsProfile(pair);
        TestApp.tap(profile.findViewById(R.id.rlTitleBarRight));
        tapPopup(R.id.tvJoinBlackList);
        tapPopup(R.id.btnOk);
        TestBackend.await(profile::isFinishing);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        JSONArray black = TestBackend.call(pair[0].token, "friend/blackList").getJSONArray("data");
        assertEquals(1, black.length());
        // The blacklist entry's bid field holds the blocked account, and that account has also
        // left my friend list.
        assertEquals(pair[1].accid, black.getJSONObject(0).getString("bid"));
        assertEquals(0, TestBackend.call(pair[0].token, "friend/all").getJSONArray("data").length());
    }

    @Test
    public void sendMessageOpensTheChatMyOwnProfileTheFileTransferAssistant() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendInfoActivity profile = friendsProfile(pair);
        TestApp.tap(profile.findViewById(R.id.btnSendMsg));
        Bundle chat = shadowOf(app()).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(pair[1].accid, chat.getString("userId"));
        // chatType 1 is the value used for a one-to-one chat, the same one FriendChatInfoTest
        // passes.
        assertEquals(1, chat.getInt("chatType"));

        // On my own profile the add button is hidden, and send-message goes to the File Transfer
        // Assistant instead of a normal chat.
        FriendInfoActivity mine = FriendRequestTest.open(pair[0].accid);
        TestBackend.await(() -> mine.findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.btnAddFriend).getVisibility());
        TestApp.tap(mine.findViewById(R.id.btnSendMsg));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pair[0].accid + "_zhanghifiletransfer", next.getBundleExtra("bundle").getString("userId"));
    }
}

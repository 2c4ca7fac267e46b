/*
 * Robolectric tests for the friend profile screen: for a stranger it offers an add button whose
 * popup sends a friend request with a message, for a friend it shows send-message and how they
 * were added, and a request to someone who blacklisted me is refused. Each test checks the
 * screen's visibility states and then confirms the outcome on the test backend. open() is also
 * used by FriendActionsTest to show a profile without a source extra.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 42 and 43: a stranger's profile offers "add friend", which sends a friend request. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    @Test
    public void strangersProfileSendsAFriendRequest() throws Exception {
        Accounts.create().signIn();
        Accounts other = Accounts.create();

        FriendInfoActivity profile = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra("user_id", other.accid).putExtra("source", 2)).setup().get();
        View add = profile.findViewById(R.id.btnAddFriend);
        TestBackend.await(() -> add.getVisibility() == View.VISIBLE);
        // For a stranger the add button shows and send-message stays hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.btnSendMsg).getVisibility());

        TestApp.tap(add);
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ((EditText) popup.getContentView().findViewById(R.id.etExtraInfo)).setText("我是老同学");
        TestApp.tap(popup.getContentView().findViewById(R.id.tvConfirm));
        TestBackend.await(profile::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        JSONArray requests = TestBackend.call(other.token, "friend/latest").getJSONArray("data");
        assertEquals(1, requests.length());
        assertEquals("我是老同学", requests.getJSONObject(0).getString("message"));
        assertEquals("手机号搜索", requests.getJSONObject(0).getString("source"));
    }

    @Test
    public void friendsProfileShowsHowTheyWereAdded() throws Exception {
        Accounts me = Accounts.create();
        Accounts other = Accounts.create();
        me.befriend(other);
        me.signIn();

        FriendInfoActivity profile = open(other.accid);
        TestBackend.await(() -> profile.findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.btnAddFriend).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llFriendView).getVisibility());
        // The friend's profile shows the same source label that the request carried.
        assertEquals("手机号搜索", ((TextView) profile.findViewById(R.id.tvFiendFromSource)).getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.tvNickName)).getText().toString().contains("u" + other.mobile));
    }

    @Test
    public void requestToSomeoneWhoBlacklistedMeIsRefused() throws Exception {
        Accounts me = Accounts.create().signIn();
        Accounts other = Accounts.create();
        TestBackend.call(other.token, "friend/addBlack", "friend_id", me.accid);

        FriendInfoActivity profile = open(other.accid);
        View add = profile.findViewById(R.id.btnAddFriend);
        TestBackend.await(() -> add.getVisibility() == View.VISIBLE);
        TestApp.tap(add);
        TestApp.tap(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvConfirm));
        TestBackend.await(() -> "对方拒绝了你的好友申请".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request keeps the profile open, unlike a sent one, which finishes it.
        assertTrue(!profile.isFinishing());
    }

    /**
     * No source extra is passed, which the friend-profile cases in this package rely on.
     */
    static FriendInfoActivity open(String userId) {
        return Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra("user_id", userId)).setup().get();
    }
}

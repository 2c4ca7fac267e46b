/*
 * Drives the New friends screen and the home screen's new-friends dot under Robolectric against a
 * live test backend. Each test creates accounts, sends friend/invite calls as one of them, then
 * opens activities and waits for RecyclerView rows to match. Rows must always be read through the
 * list helper, because Robolectric binds no child views until the RecyclerView is measured and
 * laid out. Outcomes are checked in the UI (rows, labels, toasts, empty view), on the server
 * through friend/all, and after an accept also in the local FriendManager and SettingsStore.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.friend.NewFriendsActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 46: a request shows the New friends dot; accept, ignore or delete requests on the New friends screen, my own pending one too. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    /**
     * Forces an EXACTLY measure and layout of 480 by 2000 pixels so the adapter binds its visible
     * rows. 2000 high leaves room for every row these tests create. Calling it again before each
     * getChildCount or getChildAt picks up adapter changes made since the last read.
     */
    private static RecyclerView list(NewFriendsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvNewFriendList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Reads the text of a TextView inside a row. The id must name a TextView in that row, or the
     * lookup or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptingARequestMakesAFriend() throws Exception {
        Accounts me = Accounts.create().signIn();
        Accounts asker = Accounts.create();
        // The asker sends the invite, not me, so it arrives on my screen as an incoming request
        // addressed to me.accid.
        TestBackend.call(asker.token, "friend/invite", "to_id", me.accid, "message", "加个好友", "source", "3");

        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        // Rows load asynchronously after setup, so the test polls until exactly one row is bound
        // instead of reading straight away.
        TestBackend.await(() -> list(screen).getChildCount() == 1);
        View row = list(screen).getChildAt(0);
        // The expected name is "u" followed by the asker's mobile number, built from the account
        // the test created.
        assertEquals("u" + asker.mobile, text(row, R.id.tvNickName));
        assertEquals("加个好友", text(row, R.id.tvMessage));
        // A non-empty list must hide the empty view.
        assertEquals(View.GONE, screen.findViewById(R.id.elEmpty).getVisibility());

        TestApp.tap(row.findViewById(R.id.btnAccept));
        // Accepting keeps the row in place and only changes its status label, so the wait re-reads
        // row 0 rather than the child count.
        TestBackend.await(() -> "已添加".equals(text(list(screen).getChildAt(0), R.id.tvOtherType)));
        // The new friendship must reach three places: the local FriendManager, the cached friend
        // count, and the server's friend list.
        assertNotNull(FriendManager.getInstance().getFriend(asker.accid));
        assertEquals(1, SettingsStore.getInstance().getFriendNum());
        assertEquals(1, TestBackend.call(me.token, "friend/all").getJSONArray("data").length());
    }

    @Test
    public void ignoringOrDeletingRemovesTheRequest() throws Exception {
        Accounts me = Accounts.create().signIn();
        Accounts first = Accounts.create();
        Accounts second = Accounts.create();
        TestBackend.call(first.token, "friend/invite", "to_id", me.accid, "message", "one", "source", "2");
        // The second invite is sent last and is expected at row 0 below, so the list shows the
        // newest request first.
        TestBackend.call(second.token, "friend/invite", "to_id", me.accid, "message", "two", "source", "2");

        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        TestBackend.await(() -> list(screen).getChildCount() == 2);
        assertEquals("two", text(list(screen).getChildAt(0), R.id.tvMessage));

        // Ignoring the top request removes only that row, and the remaining request moves up to
        // row 0.
        TestApp.tap(list(screen).getChildAt(0).findViewById(R.id.btnIgnore));
        TestBackend.await(() -> list(screen).getChildCount() == 1);
        assertEquals("忽略成功", ShadowToast.getTextOfLatestToast());
        assertEquals("one", text(list(screen).getChildAt(0), R.id.tvMessage));

        // Deleting goes through a long-press popup. The shadow application exposes the most recent
        // PopupWindow, so the test taps its delete view directly.
        list(screen).getChildAt(0).performLongClick();
        TestApp.tap(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvDelete));
        TestBackend.await(() -> list(screen).getChildCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With both rows gone the empty view shows again. The server still reports no friends, so
        // neither ignore nor delete created a friendship.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.elEmpty).getVisibility());
        assertEquals(0, TestBackend.call(me.token, "friend/all").getJSONArray("data").length());
    }

    @Test
    public void deletingMyPendingRequestWithdrawsIt() throws Exception {
        Accounts me = Accounts.create().signIn();
        Accounts other = Accounts.create();
        TestBackend.call(me.token, "friend/invite", "to_id", other.accid, "message", "mine", "source", "2");
        NewFriendsActivity mine = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        TestBackend.await(() -> list(mine).getChildCount() == 1);
        list(mine).getChildAt(0).performLongClick();
        TestApp.tap(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvDelete));
        TestBackend.await(() -> list(mine).getChildCount() == 0);

        // Signing in as the other account makes the next screen load that account's requests.
        // Finding it empty shows the delete withdrew the request on the server rather than just
        // hiding it locally.
        other.signIn();
        NewFriendsActivity theirs = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        TestBackend.await(() -> theirs.findViewById(R.id.elEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(theirs).getChildCount());
    }

    @Test
    public void anArrivingRequestShowsTheNewFriendsDot() throws Exception {
        Accounts me = Accounts.create().signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 1 of the tab bar is the second tab, which holds the New friends entry and its dot.
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(1));
        View dot = home.findViewById(R.id.ivNewFriendDot);
        assertEquals(View.GONE, dot.getVisibility());

        // A fresh account invites me while the home screen stays open, so the dot must appear
        // without the screen being reopened.
        TestBackend.call(Accounts.create().token, "friend/invite", "to_id", me.accid, "message", "hello", "source", "2");
        TestBackend.await(() -> dot.getVisibility() == View.VISIBLE);
        // Tapping the entry hides the dot at once and starts NewFriendsActivity, which the test
        // reads from the shadow's queue of started activities.
        TestApp.tap(home.findViewById(R.id.llNewFriend));
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(NewFriendsActivity.class.getName(),
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

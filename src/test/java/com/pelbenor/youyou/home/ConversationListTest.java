/*
 * Covers the Home screen's conversation tab: the unread badge, the list order, opening a chat, and
 * the long-press pin, unpin and delete menu. openHomeWithMessages clears earlier state and
 * registers me, Bob (a friend) and Carol. It optionally mutes Carol on the server, logs in, and
 * delivers three messages. It then builds Home and keeps the list in the list field. The row,
 * firstId and longPressAndChoose helpers read that list through its adapter, and settle runs the
 * main looper so that list changes get bound. State lives in the fields, so every test must call
 * the setup first.
 */
package com.pelbenor.youyou.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.adapter.ConversationAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Jobs 10–14: the home tabs with the unread total, the conversation list, opening a conversation,
 * and pinning and deleting one from its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * The application whose shadow records started activities and the latest popup window.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private HomeActivity home;
    private RecyclerView list;
    /**
     * These are filled in by the setup: my token for server calls, and the accids that serve as
     * conversation ids.
     */
    private String token, me, bob, carol;

    /**
     * Signs in (Carol's chat muted on the server if asked, as the sync stores it); Bob, a friend,
     * sends two messages, then Carol one; Home opens on the conversation tab.
     */
    private void openHomeWithMessages(String phone, boolean muteCarol) throws Exception {
        TestApp.clearLeftovers();
        // The phone prefix plus a final digit gives the three accounts: 1 for me, 2 for Bob and 3
        // for Carol.
        JSONObject account = TestBackend.register(phone + "1", "secret");
        token = account.getString("token");
        me = account.getString("accid");
        JSONObject bobAccount = TestBackend.register(phone + "2", "secret");
        bob = bobAccount.getString("accid");
        TestBackend.post(token, "friend/invite", "to_id=" + bob);
        TestBackend.post(bobAccount.getString("token"), "friend/agree", "to_id=" + me);
        carol = TestBackend.register(phone + "3", "secret").getString("accid");
        if (muteCarol) {
            // chat_type "1" mutes Carol's one-to-one chat before login, so the login sync stores
            // her as muted.
            TestBackend.call(token, "chat/setNoDisturb", "chat_id", carol, "chat_type", "1");
        }
        Intent start = TestApp.logIn(phone + "1", "secret");
        Calls.im(bob, me, "hello from bob");
        Calls.im(bob, me, "are you there");
        // This short pause makes Carol's message strictly later than Bob's, so newest-first
        // ordering puts her row on top.
        Thread.sleep(5);
        Calls.im(carol, me, "hi from carol");
        // All three messages must have arrived before Home is built, so that its first load
        // already counts them.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 3);
        home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        // The conversation list is the recycler inside the fragment tagged "tab0".
        list = home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerView);
        settle();
    }

    private void settle() {
        // Advances the paused main looper by 100 ms of simulated time, so posted refreshes and
        // bindings run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ConversationAdapter adapter() {
        return (ConversationAdapter) list.getAdapter();
    }

    /**
     * Only attached child views are scanned, so a row scrolled off screen gives null. Each child's
     * adapter position is mapped back to its conversation.
     */
    private View row(String conversationId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            EMConversation item = (EMConversation) adapter().getItem(list.getChildAdapterPosition(row));
            if (item != null && item.conversationId().equals(conversationId)) {
                return row;
            }
        }
        return null;
    }

    private String firstId() {
        return ((EMConversation) adapter().getItem(0)).conversationId();
    }

    /** Long-presses the row where the finger is and taps the menu item with that text. */
    private void longPressAndChoose(String conversationId, String item) {
        long now = SystemClock.uptimeMillis();
        // The down event at (200, 300) goes to the activity before the long click, so the menu is
        // raised with a recorded touch position. The conversation id only chooses which row's long
        // click fires.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        row(conversationId).performLongClick();
        // The menu is the newest popup window, and its children are expected to be TextViews.
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(item)) {
                menu.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        // Fails the test when no item carries that label.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void tabsSwitchAndTheBadgeCountsUnreadButNotMutedChatsLive() throws Exception {
        openHomeWithMessages("1391210001", true);
        TextView badge = home.findViewById(R.id.tvTabUnread);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // There are three unread messages, but Carol's chat is muted, so the badge counts only
        // Bob's 2.
        assertEquals("2", badge.getText().toString());

        ViewGroup tabs = home.findViewById(R.id.llTabs);
        tabs.getChildAt(1).performClick();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        tabs.getChildAt(0).performClick();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());

        // A new message from Bob must lift the live badge from 2 to 3.
        Calls.im(bob, me, "one more");
        TestBackend.await(() -> "3".equals(badge.getText().toString()));
        assertEquals(3, EMClient.getInstance().chatManager().getConversation(bob).getUnreadMsgCount());
    }

    @Test
    public void listShowsNewestFirstAndTappingOpensTheChatAndReadsIt() throws Exception {
        openHomeWithMessages("1391211001", false);
        // There are two rows, one for Bob and one for Carol. Carol's is first because her message
        // is the newest.
        assertEquals(2, adapter().getItemCount());
        assertEquals(carol, firstId());
        assertTrue(((TextView) row(bob).findViewById(R.id.tvContent)).getText().toString().contains("are you there"));
        // The nickname loads later. The expected value is "u" followed by Bob's phone,
        // "1391211001" plus "2".
        TestBackend.await(() -> "u13912110012".equals(((TextView) row(bob).findViewById(R.id.tvNickName)).getText().toString()));

        row(bob).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The started ChatActivity receives the peer through the "bundle" extra's userId.
        assertEquals(bob, chat.getBundleExtra("bundle").getString("userId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opening the chat marks Bob's messages as read. That leaves only Carol's 1 on the badge.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(bob).getUnreadMsgCount());
        assertEquals("1", ((TextView) home.findViewById(R.id.tvTabUnread)).getText().toString());
    }

    @Test
    public void aGroupFromTheSyncShowsItsNameInItsRow() throws Exception {
        JSONObject mine = TestBackend.account("1391", "secret"), owner = TestBackend.account("1391", "secret");
        // The owner creates "Book club" with my accid as a member, so the group reaches me through
        // the login sync.
        String club = TestBackend.group(owner, "Book club", mine.getString("accid"));
        Intent start = TestApp.logIn(mine.getString("mobile"), "secret");
        // The message is sent to the group id as a GroupChat message, so the conversation id is
        // the group's id.
        Calls.im(owner.getString("accid"), club, "meeting at six", "GroupChat");
        TestBackend.await(() -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 1);
        home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        list = home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerView);
        settle();
        // The row shows the group name from the sync, not the group id.
        assertEquals("Book club", ((TextView) row(club).findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void longPressPinsThenUnpinsAndDeletes() throws Exception {
        openHomeWithMessages("1391212001", false);
        longPressAndChoose(bob, "置顶");
        // Pinning lifts Bob above Carol's newer message. The server's top list then holds exactly
        // Bob's chat_id.
        TestBackend.await(() -> bob.equals(firstId()));
        TestBackend.await(() -> TestBackend.post(token, "chat/topList", "").getJSONArray("data").length() == 1);
        assertEquals(bob, TestBackend.post(token, "chat/topList", "").getJSONArray("data").getJSONObject(0).getString("chat_id"));

        longPressAndChoose(bob, "取消置顶");
        // Unpinning returns the list to newest-first order, so Carol is back on top.
        TestBackend.await(() -> carol.equals(firstId()));
        TestBackend.await(() -> TestBackend.post(token, "chat/topList", "").getJSONArray("data").length() == 0);

        longPressAndChoose(carol, "删除");
        assertEquals(1, adapter().getItemCount());
        assertNull(EMClient.getInstance().chatManager().getConversation(carol));
        // Deleting Carol's conversation removes both her row and her local conversation. Bob's 2
        // unread stay on the badge.
        assertEquals("2", ((TextView) home.findViewById(R.id.tvTabUnread)).getText().toString());
    }
}

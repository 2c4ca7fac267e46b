/*
 * Drives the app's search screens under Robolectric. Accounts, friendships, groups and messages
 * are first created through TestBackend. The search icon on HomeActivity's first tab then opens
 * SearchActivity; typing into its field fills the results list, and tapping a row must start a
 * chat or list screen with the expected bundle. rows and row lay the RecyclerView out at a fixed
 * size so its row views exist, then read each row's visible texts. Results arrive asynchronously,
 * so every check polls with TestBackend.await. Robolectric only records started intents, so each
 * one is fetched and replayed into Robolectric.buildActivity by hand.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.comm.ChatRecordsSearchActivity;
import com.pelbenor.youyou.ui.activity.comm.SearchActivity;
import com.pelbenor.youyou.ui.activity.comm.SearchListActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 160: search everything from the conversation tab and jump to a contact or a chat record. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Application context, used as the Intent context when FriendChatInfoActivity is built by
     * hand.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The texts of the list's rows (headers, names and hints), as laid out on screen. */
    static List<String> rows(RecyclerView list) {
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // pass getChildCount would stay 0. The fixed 480 by 2000 pixel box bounds which rows
        // exist: rows past the 2000th pixel are not bound and will not appear in the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Texts are gathered row by row, and depth-first within a row, so the list follows screen
        // order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Depth-first walk that keeps a TextView's text only when that view is VISIBLE and non-empty.
     * Only the view's own visibility is checked, not its parents'. A TextView has no children, so
     * the walk stops there.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The laid-out row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Reads the child views left by the last layout without laying out again, so rows(list)
        // must have run first. The await before each call does that.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        // The failure message calls rows, which lays the list out again and lists every text
        // found.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    @Test
    public void findsSyncedFriendsByNicknameAndAGroupByName() throws Exception {
        // TestBackend.account with a fixed prefix gives each account a distinct mobile. The
        // expected display names are "u" plus that mobile, so the search for "u1374" below matches
        // all four friends.
        JSONObject me = TestBackend.account("1374", "secret");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JSONObject friend = TestBackend.account("1374", "secret");
            TestBackend.befriend(me, friend);
            names.add("u" + friend.getString("mobile"));
        }
        // The returned group id must later equal the chat bundle's userId.
        String club = TestBackend.group(me, "Book club", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestApp.logIn(me.getString("mobile"), "secret")).setup().get();
        // The conversation tab is the fragment tagged "tab0".
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.ivSearch));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, TestApp.nextStarted()).setup().get();
        EditText field = search.findViewById(R.id.etSearchContent);
        RecyclerView list = search.findViewById(R.id.rvList);

        field.setText("u1374");
        // Waits for the more-contacts row, taps it, and checks that the full SearchListActivity
        // lists all four friend names.
        TestBackend.await(() -> rows(list).contains(search.getString(R.string.more_contract)));
        TestApp.tap(row(list, search.getString(R.string.more_contract)));
        SearchListActivity more = Robolectric.buildActivity(SearchListActivity.class, TestApp.nextStarted()).setup().get();
        TestBackend.await(() -> rows(more.findViewById(R.id.rvList)).containsAll(names));

        // The same field and list are reused, so new text replaces the previous results.
        field.setText("club");
        TestBackend.await(() -> rows(list).contains("Book club"));
        TestApp.tap(row(list, "Book club"));
        Bundle chat = TestApp.nextStarted().getBundleExtra("bundle");
        assertEquals(club, chat.getString("userId"));
        // chatType 2 marks a group chat; the one-to-one chat in the next test carries 1.
        assertEquals(2, chat.getInt("chatType"));
    }

    @Test
    public void findsAContactAndAChatRecordAndOpensTheirChats() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject mine = TestBackend.register("13916016001", "secret");
        JSONObject bobs = TestBackend.register("13916016002", "secret");
        String me = mine.getString("accid");
        String bob = bobs.getString("accid");
        TestBackend.befriend(mine, bobs);
        // Sets the friend's nickname, so a search for "Bob" can match only that nickname and not a
        // mobile.
        TestBackend.call(bobs, "user/profile", "username", "Bobby");
        Intent start = TestApp.logIn("13916016001", "secret");
        // Sends one message to the signed-in user. Waiting for one unread message ensures the chat
        // record exists locally before it is searched.
        Calls.im(bob, me, "lunch at noon?");
        TestBackend.await(() -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.ivSearch));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText field = search.findViewById(R.id.etSearchContent);
        RecyclerView list = search.findViewById(R.id.rvList);

        field.setText("Bob");
        TestBackend.await(() -> rows(list).contains("Bobby"));
        // The first row text is the contacts header, so child 1 is the first matching contact.
        assertEquals(search.getString(R.string.contract), rows(list).get(0));
        TestApp.tap(list.getChildAt(1));
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getBundleExtra("bundle").getString("userId"));
        assertEquals(1, chat.getBundleExtra("bundle").getInt("chatType"));

        field.setText("noon");
        TestBackend.await(() -> rows(list).contains(search.getString(R.string.chat_records)));
        // Besides the chat-records header, a row showing the count 1 must be present.
        assertTrue(rows(list).toString(), rows(list).contains(search.getString(R.string.relevant_chat_records_num, 1)));
        TestApp.tap(list.getChildAt(1));
        Bundle at = shadowOf(search).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(bob, at.getString("userId"));
        // For a keyword search the chat opens with actionType 1 and the keyword itself as
        // actionValue. The per-conversation search below uses 2 and a message id.
        assertEquals(1, at.getInt("actionType"));
        assertEquals("noon", at.getString("actionValue"));

        field.setText("");
        // An empty query must clear the list to zero items.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchesOneConversationAndOpensItAtTheMessage() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject mine = TestBackend.register("13916016101", "secret");
        JSONObject bobs = TestBackend.register("13916016102", "secret");
        String me = mine.getString("accid");
        String bob = bobs.getString("accid");
        TestBackend.befriend(mine, bobs);
        TestBackend.call(bobs, "user/profile", "username", "Bobby");
        TestApp.logIn("13916016101", "secret");
        Calls.im(bob, me, "the parcel is at the door");
        Calls.im(bob, me, "call me later");
        // Both messages must have arrived before the conversation's records are searched.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 2);

        // FriendChatInfoActivity reads its friend from "user_id", unlike the "userId" key the chat
        // bundles carry.
        Bundle who = new Bundle();
        who.putString("user_id", bob);
        FriendChatInfoActivity info = Robolectric.buildActivity(FriendChatInfoActivity.class,
                new Intent(app, FriendChatInfoActivity.class).putExtra("bundle", who)).setup().get();
        TestApp.tap(info.findViewById(R.id.tvChatHistory));
        ChatRecordsSearchActivity search = Robolectric.buildActivity(ChatRecordsSearchActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.rvList);
        ((EditText) search.findViewById(R.id.etSearchContent)).setText("parcel");
        TestBackend.await(() -> rows(list).contains("Bobby"));
        // Two items: the row showing the friend's nickname and the single message containing
        // "parcel". The other message does not match.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rows(list).toString(), rows(list).contains("the parcel is at the door"));
        TestApp.tap(list.getChildAt(1));
        Bundle at = shadowOf(search).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(bob, at.getString("userId"));
        assertEquals(2, at.getInt("actionType"));
        // The expected id is the first message loaded into the conversation, which is the parcel
        // message sent first.
        assertEquals(EMClient.getInstance().chatManager().getConversation(bob).getAllMessages().get(0).getMsgId(),
                at.getString("actionValue"));

        ((EditText) search.findViewById(R.id.etSearchContent)).setText("nothing like this");
        // A query with no match must leave the adapter empty.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
    }
}

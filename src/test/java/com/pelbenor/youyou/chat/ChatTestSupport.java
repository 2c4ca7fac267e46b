/*
 * Helpers that drive the chat tests under Robolectric. They sign in as one test account after
 * another, send messages through the IM client and wait for them, and open the chat screen with
 * the bundle it reads. They also find, long-press and tap rows and panel items in that screen.
 * Every screen opened through openChat goes into a shared static list through track, and closeAll
 * must run after each test to tear those screens down and clear ChatActivity.current. Lookups that
 * find no row, menu item or panel item throw AssertionError naming what was missing.
 */
package com.pelbenor.youyou.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.luck.picture.lib.PictureSelectorActivity;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Accounts, sign-in as one account after another, and the chat screen, for the chat job tests. */
final class ChatTestSupport {

    /**
     * Every test account is registered with this one password, so signIn can log any account in
     * from its account object alone.
     */
    static final String PASSWORD = "secret1";

    private ChatTestSupport() {
    }

    /**
     * Signs in as the account ({mobile, ...}) as a user does (Login, then SyncData until it opens
     * Home); the app's login also logs the IM client in. The previous one is signed out.
     */
    static void signIn(JSONObject account) throws Exception {
        // Only the account's mobile field is read, and the password is always the shared one.
        TestApp.logIn(account.getString("mobile"), PASSWORD);
    }

    /** Sends through the IM client as the signed-in account and waits until the relay has it. */
    static EMMessage send(EMMessage message) throws Exception {
        // sendMessage returns before delivery, so the status is polled until SUCCESS. A later
        // sign-in as the receiver then finds a message the relay already holds.
        EMClient.getInstance().chatManager().sendMessage(message);
        TestBackend.await(() -> message.status() == EMMessage.Status.SUCCESS);
        return message;
    }

    /** Waits until the signed-in account's conversation holds a message whose text contains text. */
    static EMMessage awaitText(String conversationId, String text) throws Exception {
        // A one-slot array lets the polling lambda, which can capture only effectively final
        // locals, hand out the match.
        EMMessage[] found = new EMMessage[1];
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId);
            // The conversation may not exist until its first message arrives, so null means keep
            // polling rather than fail.
            if (c == null) return false;
            // Every message is checked and a later match overwrites an earlier one, so when
            // several texts match, the last one in getAllMessages order is returned.
            for (EMMessage m : c.getAllMessages()) {
                if (m.getBody() instanceof EMTextMessageBody && ((EMTextMessageBody) m.getBody()).getMessage().contains(text)) found[0] = m;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A group the owner creates with the given members; answers its id. */
    static String group(JSONObject owner, String name, JSONObject... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        // Joins member accids with commas and no leading separator. For example, members with
        // accids a and b give "a,b"; with no members the string is empty.
        for (JSONObject m : members) ids.append(ids.length() > 0 ? "," : "").append(m.getString("accid"));
        return TestBackend.group(owner, name, ids.toString());
    }

    /**
     * Static, so the list outlives each call within a test. closeAll empties it, otherwise
     * controllers from earlier tests would be torn down again.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens opened here are closed after each test, so no chat stays current for the next one. */
    static <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /**
     * Each controller is paused, stopped and destroyed in lifecycle order. A RuntimeException is
     * taken to mean the test already ended that screen, and the loop goes on to the rest.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // finished or destroyed by the test itself
            }
        }
        opened.clear();
        // Reset here as well, so the next test never starts with a chat marked as current.
        ChatActivity.current = null;
    }

    /**
     * Packs id, title and type into a Bundle under the extra "bundle", the shape ChatActivity is
     * started with. The tests pass type 1 for a one-to-one chat and 2 for a group. setup() takes
     * the screen through create, start and resume before returning.
     */
    static ActivityController<ChatActivity> openChat(String chatId, int chatType, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", chatId);
        bundle.putString("chatTitle", title);
        bundle.putInt("chatType", chatType);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class).putExtra("bundle", bundle);
        return track(Robolectric.buildActivity(ChatActivity.class, intent).setup());
    }

    /** The texts the message list shows now (text, notice and card rows). */
    static List<String> shownTexts(ChatActivity activity) {
        // Lays the list out first so that its child rows exist to be read.
        RecyclerView list = TestApp.layout(activity.findViewById(R.id.rvMessage), 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children not bound to an adapter position are skipped.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION) continue;
            // Each row is probed for all the text views the different row kinds use. Only visible
            // TextViews count, so one row may add several texts and a hidden view adds none.
            for (int id : new int[]{R.id.tvTextMsg, R.id.tvMessage, R.id.tvMessageView, R.id.tvFileName, R.id.tvLocationTitle, R.id.tvFriendName, R.id.tvWebTitle}) {
                View v = list.getChildAt(i).findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Long-presses the bubble of the row showing text, then taps the menu item named item. */
    static void menu(ChatActivity activity, String text, String item) {
        RecyclerView list = activity.findViewById(R.id.rvMessage);
        // Gathering the texts lays the list out and also supplies the listing shown if no row
        // matches.
        List<String> texts = shownTexts(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION) continue;
            View tv = list.getChildAt(i).findViewById(R.id.tvTextMsg);
            // Only a row's plain text view is matched, by substring, and the first matching child
            // wins.
            if (tv instanceof TextView && ((TextView) tv).getText().toString().contains(text)) {
                menu(activity, list.getChildAdapterPosition(list.getChildAt(i)), item);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts);
    }

    /** Long-presses the bubble of the row at position, then taps the menu item named item. */
    static void menu(ChatActivity activity, int position, String item) {
        // The long press goes to the row's bubble view; the popup it opens is then fetched through
        // TestApp.popup().
        row(activity, position).findViewById(R.id.bubble).performLongClick();
        PopupWindow popup = TestApp.popup();
        // Every child of the popup's content view is cast to TextView and compared exactly with
        // item.
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Opens the input's extend panel and taps the item labelled with the string res. */
    static void extendItem(ChatActivity activity, int label) {
        // The more button must be tapped first to open the panel; the pager is then laid out so
        // its grid pages exist.
        activity.findViewById(R.id.ivMore).performClick();
        ViewPager pager = TestApp.layout(activity.findViewById(R.id.extendPager), 400);
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Item views are built fresh from each page's adapter rather than read from the
                // grid. The first one whose label equals the resolved string is clicked.
                View item = grid.getAdapter().getView(i, null, grid);
                if (((TextView) item.findViewById(R.id.text)).getText().toString().equals(activity.getString(label))) {
                    item.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no extend item " + activity.getString(label));
    }

    /** Hands data back to the chat as the screen it started last returns it. */
    static void returnResult(ChatActivity activity, Intent data) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so later checks
        // see only later starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, data);
    }

    /** Runs the picker the chat started last, hands it the file as the system picker would, and its pick back to the chat. */
    static void pick(ChatActivity activity, String path) {
        // The picker is built from the intent the chat started. The intent the picker itself
        // starts then gets back a file URI, and the picker's result code and intent are handed to
        // the chat against the original request.
        Intent started = shadowOf(activity).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new java.io.File(path))));
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static View row(ChatActivity activity, int position) {
        // Called only for its side effect of laying out the list. findViewByPosition answers null
        // for a position that has no view.
        shownTexts(activity);
        RecyclerView list = activity.findViewById(R.id.rvMessage);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

/*
 * Static helpers shared by the group tests. account and logIn create a fresh account and sign in
 * with it, chatInfo and follow build the screens under test, and rows, row, popup, texts and text
 * read what those screens show. Every list reader lays the activity out first, because a list only
 * has child rows after layout. Callers pass the id of a list and the id of a text view inside its
 * rows; row and rows then look for that text view within each child.
 */
package com.pelbenor.youyou.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.utils.ToastUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the group tests share: accounts, the signed-in user, the group screens' lists and popups. */
final class Groups {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private Groups() {
    }

    /** A new account (unique phone) with its token and accid. */
    static JSONObject account() throws Exception {
        // Every account shares the password "secret1", and logIn relies on that.
        return TestBackend.account("1370", "secret1");
    }

    /**
     * Signs in as that account the user's way (Login, then SyncData stores the groups and members it has
     * on the server by then) and drops the shared toast an earlier test's app made; the account.
     */
    static JSONObject logIn(JSONObject a) throws Exception {
        ToastUtils.currentToast = null;
        TestApp.logIn(a.getString("mobile"), "secret1");
        return a;
    }

    /** Lays the activity out on a phone-sized screen so lists bind their rows. */
    static View layout(Activity a) {
        return TestApp.layout(a.getWindow().getDecorView(), 1600);
    }

    /** The texts of the given view id in the list's laid-out rows. */
    static List<String> rows(Activity a, int listId, int textId) {
        // Lays the activity out again on every call, so the texts follow the adapter's latest
        // data. Children that lack the text view or are not VISIBLE are skipped, so the result can
        // be shorter than the child count. It covers only rows that have been laid out.
        layout(a);
        ViewGroup list = a.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(textId);
            if (t != null && list.getChildAt(i).getVisibility() == View.VISIBLE) texts.add(((TextView) t).getText().toString());
        }
        return texts;
    }

    /** Opens a group's chat info screen, as the chat's menu does, and waits for its member grid. */
    static GroupChatInfoActivity chatInfo(String groupId, int gridSize) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupChatInfoActivity.class);
        GroupChatInfoActivity screen = Robolectric.buildActivity(GroupChatInfoActivity.class,
                intent.putExtra("group_id", groupId)).setup().get();
        // The layout is repeated on each check, and the count must match exactly. gridSize is
        // therefore the member count plus the "+" and "−" cells; for an owner with one member that
        // is 4.
        TestBackend.await(() -> {
            layout(screen);
            return ((ViewGroup) screen.findViewById(R.id.rvGroupMemberList)).getChildCount() == gridSize;
        });
        return screen;
    }

    /**
     * Visits the group's chat info twice, another account joining the group (join_direct) in
     * between, so the app fetches and stores its members twice; the second visit's screen.
     */
    static GroupChatInfoActivity chatInfoTwice(String groupId, int gridSize) throws Exception {
        chatInfo(groupId, gridSize);
        // A group/apply call without a message. The caller's group must let new accounts join at
        // once, because the second visit expects one more cell than the first.
        TestBackend.call(account(), "group/apply", "groupId", groupId);
        return chatInfo(groupId, gridSize + 1);
    }

    /** The screen the last tap started, created from its intent. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = TestApp.nextStarted();
        // next is checked for null first, so a missing start fails with an AssertionError that
        // names the expected class instead of a NullPointerException.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The laid-out row whose text view shows the given text. */
    static View row(Activity a, int listId, int textId, String text) {
        layout(a);
        ViewGroup list = a.findViewById(listId);
        // Returns the first child whose text matches. Unlike rows, it does not check visibility,
        // and it fails the test when no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(textId);
            if (t != null && ((TextView) t).getText().toString().equals(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The content of the popup showing now (after letting the main thread run). */
    static View popup() {
        // Idling the main looper first lets a popup that a tap posted actually show before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = TestApp.popup();
        if (pop == null || !pop.isShowing()) throw new AssertionError("no popup");
        return pop.getContentView();
    }

    /** All the texts shown inside a view, joined by "|". */
    static String texts(View view) {
        // A TextView returns its own text. A ViewGroup returns its children's texts in order, each
        // followed by "|", and any other view gives "". For example, a group holding TextViews "a"
        // and "b" gives "a|b|".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    static String text(View root, int id) {
        // The view must exist and be a TextView; otherwise the cast or the getText call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

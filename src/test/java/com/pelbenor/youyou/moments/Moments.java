/*
 * Helpers shared by the moments and group-news tests. signIn registers an account through
 * TestBackend and logs in through TestApp, and group creates a group on the server. open and
 * fromDiscover build screens the way the app starts them. row reads views from bound rows after a
 * layout pass, while idle and pause pace taps around the app's click handling. forgetLocalData
 * must run after any test whose screens stored friends or groups, since those stores outlive a
 * single test.
 */
package com.pelbenor.youyou.moments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the moments and group-news tests share: accounts on the backend stand-in and screen helpers. */
final class Moments {

    private Moments() {
    }

    /**
     * Registers an account and signs in with it as a user does (Login, then SyncData until it opens
     * Home); the account ({token, accid}).
     */
    static JSONObject signIn(String mobile) throws Exception {
        // Every account uses the same password, so logIn below can reuse it.
        JSONObject account = TestBackend.register(mobile, "secret1");
        TestApp.logIn(mobile, "secret1");
        return account;
    }

    /** A group the account owns, with these members besides; its id. */
    static String group(JSONObject owner, String name, String... members) throws Exception {
        // The extra members are sent to the backend as one comma-joined string of ids.
        return TestBackend.group(owner, name, String.join(",", members));
    }

    /** Home › Discover › the entry with this id: the screen it starts, started. */
    static <T extends Activity> T fromDiscover(int entry, Class<T> screen) {
        // Home is built and child 3 of llTabs is tapped as the Discover tab; reordering those tabs
        // would send every caller to the wrong screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.llTabs)).getChildAt(3).performClick();
        home.findViewById(entry).performClick();
        // The started Intent is replayed so the target screen gets the extras Discover put on it.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Forgets the friends and groups the screens stored locally, so later tests start without them. */
    static void forgetLocalData() {
        FriendManager.getInstance().clearFriends();
        GroupManager.getInstance().clearGroups();
    }

    /** A screen started as the app starts it: its Bundle under the "bundle" extra. */
    static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null bundle adds no extra; MomentRoomActivity, for one, then shows the signed-in
        // user's own page.
        if (bundle != null) intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view with this id in the list's row at the adapter position. */
    static <V extends View> V row(RecyclerView list, int position, int id) {
        // The layout pass makes the holder exist. A position outside the laid-out rows returns a
        // null holder, and the next line then throws a NullPointerException.
        TestApp.layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Runs the main thread's queued work, e.g. ButterKnife taking taps again after one. */
    static void idle() throws Exception {
        // A condition that is already true still lets await run the main thread's pending work
        // once.
        TestBackend.await(() -> true);
    }

    /** Waits out the double-tap guard (ViewClickListener: 500 ms of real time) before the next tap. */
    static void pause() throws InterruptedException {
        // 600 ms is 100 ms past the 500 ms guard, so the next tap is not dropped as a double tap.
        Thread.sleep(600);
    }
}

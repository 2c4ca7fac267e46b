/*
 * Drives the single-person moments page through Robolectric against TestBackend. Accounts,
 * friendships and moments are created with backend calls first. The screens are then built, and
 * their asynchronous loads are polled with TestBackend.await. The friend cases reach the page as a
 * user does, by tapping an avatar in the main feed and replaying the started Intent; the own-page
 * case opens it with no bundle. The @After hook clears the locally stored friends and groups so
 * that each test starts from the server's data alone.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.MomentActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentRoomActivity;
import com.pelbenor.youyou.utils.CacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 108 and 109: one person's moments page (a friend's, mine) and my page's cover image. */
@RunWith(RobolectricTestRunner.class)
public class MomentRoomTest {

    /**
     * Polled inside await: the adapter count is read on the list that TestApp.layout returns after
     * laying it out 4000 px tall.
     */
    private static int rows(RecyclerView list) {
        return TestApp.layout(list, 4000).getAdapter().getItemCount();
    }

    /**
     * Runs after every test, pass or fail, because the screens store friends and groups locally
     * and a later test would otherwise start with them.
     */
    @After
    public void forgetLocalData() {
        Moments.forgetLocalData();
    }

    @Test
    public void friendsPageFromTheirAvatarShowsOnlyTheirMoments() throws Exception {
        // Moments are shared in the order friend, me, friend, so the newest-first feed reads
        // friend 2, mine, friend 1; the room must drop mine and keep the friend's two in that
        // order.
        JSONObject friend = TestBackend.register("13710400001", "secret1");
        JSONObject me = Moments.signIn("13710400002");
        TestBackend.befriend(me, friend);
        // The room's nickname header must show this remark, not the friend's own name.
        TestBackend.call(me, "friend/remark", "friend_id", friend.getString("accid"), "displayName", "Old pal");
        TestBackend.call(friend, "moment/share", "contents", "friend 1");
        TestBackend.call(me, "moment/share", "contents", "mine");
        TestBackend.call(friend, "moment/share", "contents", "friend 2");

        MomentActivity moments = Moments.open(MomentActivity.class, null);
        RecyclerView feed = moments.findViewById(R.id.recyclerView);
        TestBackend.await(() -> MomentListTest.contents(feed).equals(Arrays.asList("friend 2", "mine", "friend 1")));
        // Row 0 is the friend's "friend 2", so its avatar opens the friend's page rather than
        // mine.
        Moments.row(feed, 0, R.id.ivAvatar).performClick();
        Intent next = shadowOf(moments).getNextStartedActivity();
        // The Intent the feed started is replayed, so the room receives whatever extras the feed
        // put on it.
        MomentRoomActivity room = Robolectric.buildActivity(MomentRoomActivity.class, next).setup().get();

        RecyclerView list = room.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows(list) == 2);
        assertEquals("friend 2", Moments.<TextView>row(list, 0, R.id.tvContent).getText().toString());
        assertEquals("friend 1", Moments.<TextView>row(list, 1, R.id.tvContent).getText().toString());
        // The nickname comes from its own profile fetch, so it is awaited separately from the
        // list.
        TestBackend.await(() -> "Old pal".equals(((TextView) room.findViewById(R.id.tvNickname)).getText().toString()));
        // On someone else's page the chat entry shows and publishing is INVISIBLE; the own-page
        // test expects tvPublish VISIBLE instead.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tvToChat).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tvPublish).getVisibility());
    }

    @Test
    public void pageOfSomeoneNoLongerAFriendStillRefreshes() throws Exception {
        JSONObject former = TestBackend.register("13710400004", "secret1");
        JSONObject me = Moments.signIn("13710400005");
        TestBackend.befriend(me, former);
        TestBackend.call(former, "moment/share", "contents", "open to all");

        MomentActivity moments = Moments.open(MomentActivity.class, null);
        RecyclerView feed = moments.findViewById(R.id.recyclerView);
        TestBackend.await(() -> MomentListTest.contents(feed).equals(Arrays.asList("open to all")));
        // they remove me meanwhile: the page's profile fetch finds no friend, so there is no header data
        TestBackend.call(former, "friend/delete", "friend_id", me.getString("accid"));
        Moments.row(feed, 0, R.id.ivAvatar).performClick();
        Intent next = shadowOf(moments).getNextStartedActivity();
        MomentRoomActivity room = Robolectric.buildActivity(MomentRoomActivity.class, next).setup().get();
        RecyclerView list = room.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows(list) == 1);
        // Lets the page's first loads end before the refresh, so the rows counted next come from
        // the refresh.
        TestApp.awaitRequests();

        // pull to refresh: their new moment shows
        TestBackend.call(former, "moment/share", "contents", "newer");
        ((SmartRefreshLayout) room.findViewById(R.id.refreshLayout)).autoRefresh();
        // Two rows now, with "newer" on top because the list is newest first.
        TestBackend.await(() -> rows(list) == 2);
        assertEquals("newer", Moments.<TextView>row(list, 0, R.id.tvContent).getText().toString());
    }

    @Test
    public void myPageShowsMyMomentsAndTakesANewCover() throws Exception {
        JSONObject me = Moments.signIn("13710400003");
        TestBackend.call(me, "moment/share", "contents", "only mine");
        // Storage permissions are granted first so the cover flow can reach the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opened with no bundle, the room shows the signed-in account's own page, which is why
        // publishing is visible.
        MomentRoomActivity room = Moments.open(MomentRoomActivity.class, null);
        RecyclerView list = room.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows(list) == 1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.tvPublish).getVisibility());

        // Tapping the cover shows a menu dialog; its first item starts the gallery, and that
        // Intent is captured so it can be answered.
        room.findViewById(R.id.ivBg).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.llMenuItems);
        menu.getChildAt(0).performClick();
        Intent gallery = shadowOf(room).getNextStartedActivity();
        // The screen only needs a readable file path to upload; the test later checks where the
        // resulting URL points.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Answers the gallery request as the picture library does, with the picked list under
        // EXTRA_RESULT_SELECTION.
        shadowOf(room).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // The cache key is the fixed prefix plus my accid. The wait ends once the screen has
        // cached a cover under it, and the server's bgimg must then equal that cached value.
        String key = "acacheMomentBg" + me.getString("accid");
        TestBackend.await(() -> CacheManager.get(room).getAsString(key) != null);
        String cover = TestBackend.call(me, "moment/getConfig", "accid", me.getString("accid")).getJSONObject("data").getString("bgimg");
        // The message argument prints the actual URL when it lacks the friendnews/img segment.
        assertTrue(cover, cover.contains("friendnews/img"));
        assertEquals(cover, CacheManager.get(room).getAsString(key));
    }
}

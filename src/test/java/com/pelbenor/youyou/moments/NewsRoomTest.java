/*
 * Opens one group's news room from a post's avatar in the news list. The room must list only that
 * group's posts, newest first, with the group's name in the header. The group's owner then changes
 * the room background: a dialog is confirmed, a picked image is returned as the picture library's
 * result, and the test waits until the screen caches the new background URL. Another member then
 * reads the background from the server, and it must equal the cached value.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.NewsActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsRoomActivity;
import com.pelbenor.youyou.utils.CacheManager;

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

/** Jobs 116 and 117: one group's news room, reached from the group's avatar in the news list, and its new background. */
@RunWith(RobolectricTestRunner.class)
public class NewsRoomTest {

    /**
     * Clears the friends and groups that login synced, so later tests start without them.
     */
    @After
    public void forgetLocalData() {
        Moments.forgetLocalData();
    }

    @Test
    public void roomShowsOnlyThatGroupAndOwnerChangesBackground() throws Exception {
        JSONObject member = TestBackend.register("13710800001", "secret1");
        JSONObject me = TestBackend.register("13710800002", "secret1");
        String room = Moments.group(me, "Book club", member.getString("accid"));
        String elsewhere = Moments.group(me, "Chess club");
        // the room's group as the sync after login stores it
        TestApp.logIn("13710800002", "secret1");
        // Posts are made in the order chess news, first book, second book; the room must show the
        // last two only.
        TestBackend.call(me, "news/add", "groupIds", elsewhere, "contents", "chess news");
        TestBackend.call(member, "news/add", "groupIds", room, "contents", "first book");
        TestBackend.call(me, "news/add", "groupIds", room, "contents", "second book");

        NewsActivity news = Moments.open(NewsActivity.class, null);
        RecyclerView feed = news.findViewById(R.id.recyclerView);
        TestBackend.await(() -> NewsListTest.contents(feed).equals(Arrays.asList("second book", "first book", "chess news")));
        // The row is found by its content, so the tapped avatar belongs to Book club.
        int row = NewsListTest.contents(feed).indexOf("second book");
        Moments.row(feed, row, R.id.ivAvatar).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        NewsRoomActivity screen = Robolectric.buildActivity(NewsRoomActivity.class, next).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestBackend.await(() -> NewsListTest.contents(list).size() == 2);
        assertEquals("second book", NewsListTest.contents(list).get(0));
        assertEquals("first book", NewsListTest.contents(list).get(1));
        assertEquals("Book club", ((TextView) screen.findViewById(R.id.tvNickname)).getText().toString());

        // 群主更换背景
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ivBg).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's positive button leads to the gallery, and the Intent it starts is answered
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "books.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // The key is "acacheNewBg" plus the group id, so the cached background belongs to the
        // group, unlike the moments cover, which is keyed by accid.
        TestBackend.await(() -> CacheManager.get(screen).getAsString("acacheNewBg" + room) != null);
        // Read as the member, so the new background is visible to the group and not only to the
        // owner.
        String bg = TestBackend.call(member, "news/background", "groupId", room).getJSONObject("data").getString("newsbg");
        assertTrue(bg, bg.contains("groupnews/img"));
        // The server's value and the cached one must be the same string.
        assertEquals(bg, CacheManager.get(screen).getAsString("acacheNewBg" + room));
    }
}

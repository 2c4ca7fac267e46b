/*
 * Publishes one group news post through the whole publish screen. It first checks that sending
 * with no group picked is refused with a toast. It then picks two of three groups in the chooser,
 * a video in the picture library and a place on the map screen, answering each with receiveResult
 * on the Intent the screen started. The server must then hold one post per chosen group, each with
 * the same text, video and place. Moments.idle runs before each tap that follows an earlier one so
 * that tap is not ignored.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.NewsActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsPublishActivity;
import com.pelbenor.youyou.ui.activity.group.ChooseGroupActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 115: publish group news with a video and a location to groups picked in the group chooser. */
@RunWith(RobolectricTestRunner.class)
public class NewsPublishTest {

    @After
    public void forgetLocalData() {
        Moments.forgetLocalData();
    }

    @Test
    public void publishVideoWithLocationToTwoChosenGroups() throws Exception {
        // The account is created without logging in; login follows the three groups so the sync
        // stores all of them.
        JSONObject me = TestBackend.account("1371", "secret1");
        Moments.group(me, "Alpha");
        Moments.group(me, "Beta");
        Moments.group(me, "Gamma");
        // the chooser lists the groups as the sync after login stored them
        TestApp.logIn(me.getString("mobile"), "secret1");
        // Storage permissions are needed for the gallery and location permissions for the map
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        NewsActivity news = Moments.open(NewsActivity.class, null);
        news.findViewById(R.id.rlTitleBarRight).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        NewsPublishActivity screen = Robolectric.buildActivity(NewsPublishActivity.class, next).setup().get();

        ((EditText) screen.findViewById(R.id.etContent)).setText("trip video");
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        // Content alone is not enough; sending without a group only shows this toast.
        assertEquals("请选择你要发布的群", ShadowToast.getTextOfLatestToast());

        // 选群：选择 Alpha 和 Gamma
        Moments.idle();
        screen.findViewById(R.id.tvAddGroup).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseGroupActivity.class.getName(), choose.getComponent().getClassName());
        ActivityController<ChooseGroupActivity> chooser = Robolectric.buildActivity(ChooseGroupActivity.class, choose).setup();
        RecyclerView groups = chooser.get().findViewById(R.id.rvGroupList);
        // The test waits for at least the three groups, then picks Alpha and Gamma by name rather
        // than by position.
        TestBackend.await(() -> TestApp.layout(groups, 4000).getAdapter().getItemCount() >= 3);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            TextView name = Moments.row(groups, i, R.id.tvGroupName);
            // String.matches needs the whole name to match, so only exactly Alpha or Gamma is
            // tapped.
            if (name.getText().toString().matches("Alpha|Gamma")) groups.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Confirming finishes the chooser with a result Intent, which is then fed to the publish
        // screen as the answer to its request.
        chooser.get().findViewById(R.id.rlTitleBarRight).performClick();
        assertTrue(chooser.get().isFinishing());
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());

        // 视频
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // The grid's first cell opened a list dialog whose first item is the video choice.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("选择视频", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // Any readable file will do; the picture type set below is what marks the pick as a video.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setPictureType("video/mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // 位置
        Moments.idle();
        screen.findViewById(R.id.tvAddLocation).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(AMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The map screen's answer is faked with lat, lng and poi extras; poi comes back from the
        // server as gis_name.
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("lat", 30.2).putExtra("lng", 120.1).putExtra("poi", "Harbour"));

        Moments.idle();
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        // The screen closes after sending, and the wait ends there.
        TestBackend.await(screen::isFinishing);

        JSONArray all = TestBackend.call(me, "news/list", "type", "my").getJSONArray("data");
        // Two chosen groups give two posts, one per group, each with the same content.
        assertEquals(2, all.length());
        for (int i = 0; i < 2; i++) {
            JSONObject item = all.getJSONObject(i);
            assertTrue(item.getString("groupName"), item.getString("groupName").matches("Alpha|Gamma"));
            assertEquals("trip video", item.getString("contents"));
            // The video URL carries the groupnews/video segment, so the clip was uploaded.
            assertTrue(item.getString("video_url").contains("groupnews/video"));
            assertEquals("Harbour", item.getString("gis_name"));
        }
    }
}

/*
 * Drives the publish screen by answering every screen it starts: gallery picks come back through
 * receiveResult as a LocalMedia list, the map screen returns lat, lng and poi extras, and the
 * friend chooser returns ids and names. Each test then taps the title bar's right button, waits
 * for the screen to finish, and reads the moment back from TestBackend as the poster or as a
 * viewer. The cases are text with a picture, a place and chosen viewers, a shared link with no
 * text, a picked video, and a picked picture no longer on disk.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.MomentPublishActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 107: publish a moment with text, a picked image, a location and chosen friends who may see it. */
@RunWith(RobolectricTestRunner.class)
public class MomentPublishTest {

    /** Pictures for the screen: the grid's "+", 选择图片, then the gallery's result. */
    private static void pick(MomentPublishActivity screen, LocalMedia... media) throws Exception {
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // With nothing picked, grid position 0 is the "+" cell; its click opens a list dialog,
        // awaited until it is the latest dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("选择图片", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The given media are wrapped in a new ArrayList and returned with RESULT_OK, as if the
        // user had picked them in the gallery.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(media))));
    }

    /** A JPEG picture in the cache folder, written there only when it is to be on disk. */
    private static LocalMedia picture(String name, boolean onDisk) throws Exception {
        // With onDisk false only the path exists, so the LocalMedia points at no file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (onDisk) {
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A few bytes are written so the file exists and is not empty.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setPictureType("image/jpeg");
        return media;
    }

    @Test
    public void publishImageWithLocationToChosenFriend() throws Exception {
        JSONObject chosen = TestBackend.register("13710300001", "secret1");
        JSONObject other = TestBackend.register("13710300002", "secret1");
        JSONObject me = Moments.signIn("13710300003");
        TestBackend.befriend(me, chosen);
        TestBackend.befriend(me, other);
        // Storage and location permissions are granted before the screen opens, so picking and
        // locating do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MomentPublishActivity screen = Moments.open(MomentPublishActivity.class, null);

        // 没有内容不能发布
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        assertEquals("请输入内容或添加视频图片资源", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etContent)).setText("sunset");
        pick(screen, picture("sunset.jpg", true));

        // 位置
        screen.findViewById(R.id.tvAddLocation).performClick();
        // The map screen may start a little after the click, so its intent is awaited before it is
        // taken.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(AMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The returned poi becomes the location row's text; lat and lng go with it into the
        // publish.
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("lat", 39.9).putExtra("lng", 116.4).putExtra("poi", "West Lake"));
        assertEquals("West Lake", ((TextView) screen.findViewById(R.id.tvAddLocation)).getText().toString());

        // 谁可以看：选择可见好友
        screen.findViewById(R.id.tvVisiable).performClick();
        // The visibility choices open as a popup; its bottom entry starts the friend chooser with
        // choose_type 4.
        TestBackend.await(() -> TestApp.popup() != null && TestApp.popup().isShowing());
        TestApp.popup().getContentView().findViewById(R.id.tvBottom).performClick();
        Intent friends = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseFriendActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(4, friends.getIntExtra("choose_type", 0));
        // Only the chosen friend's accid comes back, so the other friend must not see the moment.
        shadowOf(screen).receiveResult(friends, Activity.RESULT_OK,
                new Intent().putExtra("friend_ids", chosen.getString("accid")).putExtra("friend_names", "Chosen"));

        Moments.pause();
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        TestBackend.await(screen::isFinishing);

        // The chosen friend sees one moment with the text, one image uploaded under friendnews/img
        // and the place name, while the other friend, also befriended, sees none.
        JSONArray seen = TestBackend.call(chosen, "moment/list", "type", "all").getJSONArray("data");
        assertEquals(1, seen.length());
        JSONObject moment = seen.getJSONObject(0);
        assertEquals("sunset", moment.getString("contents"));
        assertEquals(1, moment.getInt("imgs_count"));
        assertTrue(moment.getString("imgs_url").contains("friendnews/img"));
        assertEquals("West Lake", moment.getString("gis_name"));
        assertEquals(0, TestBackend.call(other, "moment/list", "type", "all").getJSONArray("data").length());
    }

    @Test
    public void sharedLinkBecomesALinkMomentAllFriendsSee() throws Exception {
        JSONObject friend = TestBackend.register("13710300004", "secret1");
        JSONObject me = Moments.signIn("13710300005");
        TestBackend.befriend(me, friend);
        // 分享面板 › 有有圈 打开发布页时带的参数
        Bundle share = new Bundle();
        share.putBoolean("forwardShare", true);
        share.putInt("shareType", 201);
        share.putString("shareUrl", "http://news.example/story");
        share.putString("shareTitle", "A story");
        share.putString("shareImage", "http://news.example/story.png");
        MomentPublishActivity screen = Moments.open(MomentPublishActivity.class, share);
        // The shared title is shown in the link card before anything is published.
        assertEquals("A story", ((TextView) screen.findViewById(R.id.tvWebTitle)).getText().toString());

        // No text is entered; the link alone is enough to publish, and the moment is stored with
        // empty contents.
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        TestBackend.await(screen::isFinishing);
        JSONObject moment = TestBackend.call(friend, "moment/list", "type", "all").getJSONArray("data").getJSONObject(0);
        assertEquals("http://news.example/story", moment.getString("link_url"));
        assertEquals("A story", moment.getString("link_title"));
        assertEquals("", moment.getString("contents"));
    }

    @Test
    public void pickedVideoBecomesAVideoMoment() throws Exception {
        JSONObject me = Moments.signIn("13710300006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MomentPublishActivity screen = Moments.open(MomentPublishActivity.class, null);
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // This time the dialog's position 0 is clicked rather than the picture entry at 1, and the
        // gallery is answered with one video.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // A few bytes are written so the video file exists and is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setPictureType("video/mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // No text is entered; the video alone lets the moment publish.
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        TestBackend.await(screen::isFinishing);
        JSONObject moment = TestBackend.call(me, "moment/list", "type", "my").getJSONArray("data").getJSONObject(0);
        // The video is uploaded under friendnews/video, and no images are counted.
        assertTrue(moment.getString("video_url").contains("friendnews/video"));
        assertEquals(0, moment.getInt("imgs_count"));
    }

    @Test
    public void pickedPictureGoneFromDiskIsLeftOut() throws Exception {
        JSONObject me = Moments.signIn("13710300007");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MomentPublishActivity screen = Moments.open(MomentPublishActivity.class, null);
        // the gallery still lists a picture deleted since, before one that is there
        pick(screen, picture("deleted.jpg", false), picture("kept.jpg", true));
        // The missing picture is dropped when the picks are received, so the grid holds two cells
        // and not three.
        GridView grid = screen.findViewById(R.id.gridView);
        // one picture and the "+"
        assertEquals(2, grid.getAdapter().getCount());

        screen.findViewById(R.id.rlTitleBarRight).performClick();
        TestBackend.await(screen::isFinishing);
        JSONObject moment = TestBackend.call(me, "moment/list", "type", "my").getJSONArray("data").getJSONObject(0);
        // Only the picture still on disk is uploaded, so the moment counts one image.
        assertEquals(1, moment.getInt("imgs_count"));
        assertTrue(moment.getString("imgs_url").contains("friendnews/img"));
    }
}

/*
 * Checks setting and clearing a per-friend chat background. Two accounts are registered and
 * befriended, and the first logs in and opens the friend's info screen, which starts
 * ChattingBgActivity. An 8×8 PNG written to the cache dir is returned as the album picker's
 * result. The outcome is read from the local FriendManager record: its extra field holds the
 * uploaded picture's http URL, and becomes null after the default option is chosen.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.ui.activity.comm.ChattingBgActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 169: FriendChatInfo › Chat background: a picture from the album becomes the chat's background, Default clears it. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    /**
     * Application context used for the intents, the permission grant and the cache directory.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void anAlbumPictureIsUploadedAndSetThenClearedToTheDefault() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject mine = TestBackend.register("13916016901", "secret");
        JSONObject bobs = TestBackend.register("13916016902", "secret");
        String bob = bobs.getString("accid");
        TestBackend.befriend(mine, bobs);
        TestBackend.call(bobs, "user/profile", "username", "Bobby");
        // Logs the first account in locally, so the info screen acts as that user.
        TestApp.logIn("13916016901", "secret");

        Bundle who = new Bundle();
        who.putString("user_id", bob);
        FriendChatInfoActivity info = Robolectric.buildActivity(FriendChatInfoActivity.class,
                new Intent(app, FriendChatInfoActivity.class).putExtra("bundle", who)).setup().get();
        TestApp.tap(info.findViewById(R.id.tvSetChatBg));
        ChattingBgActivity background = Robolectric.buildActivity(ChattingBgActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // Storage permissions are granted up front. Any queued start-for-result is then drained,
        // so the next one taken is the picker started by the album tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(background).getNextStartedActivityForResult() != null) ;
        TestApp.tap(background.findViewById(R.id.tvAlbumChoose));
        // The picker request is kept so its intent can be matched when the result is delivered.
        ShadowActivity.IntentForResult picker = shadowOf(background).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real, decodable PNG on disk gives the upload an actual file to send rather than a
            // bare path.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // RESULT_OK with an EXTRA_RESULT_SELECTION list of one LocalMedia matches the format that
        // the picture library returns.
        shadowOf(background).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The upload and save run asynchronously, and the screen finishing is taken as the sign
        // that they are done.
        TestBackend.await(background::isFinishing);
        String url = FriendManager.getInstance().getFriend(bob).getExtra();
        // The url doubles as the failure message, so a wrong value shows up in the assertion
        // output.
        assertTrue(url, url.startsWith("http"));

        ChattingBgActivity again = Robolectric.buildActivity(ChattingBgActivity.class,
                background.getIntent()).setup().get();
        ShadowToast.reset();
        TestApp.tap(again.findViewById(R.id.tvUserDefaultBg));
        // Any toast is taken as the sign that the clear request returned; the local record is then
        // expected to be null.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(FriendManager.getInstance().getFriend(bob).getExtra());
    }
}

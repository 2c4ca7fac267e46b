/*
 * Checks the complaint flow reached from a friend's info screen and the order of its validation. A
 * missing picture is rejected first, then missing text, and only then is the report sent. The
 * picture is supplied by answering the picker request with a one-item LocalMedia list pointing at
 * an 8×8 PNG in the cache dir. Success is confirmed on the backend by reading backend.Store's
 * private reports list through reflection and inspecting its last entry.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 170: FriendChatInfo › Complain needs an evidence photo and a text, then reports the user with the uploaded photo. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    @SuppressWarnings("unchecked")
    public void aComplaintNeedsEvidenceAndTextAndIsReported() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        // The complainant signs in; the target account is only registered and is never befriended.
        Calls.signIn("13916017001", "secret");
        String bob = TestBackend.register("13916017002", "secret").getString("accid");
        Bundle who = new Bundle();
        who.putString("user_id", bob);
        FriendChatInfoActivity info = Robolectric.buildActivity(FriendChatInfoActivity.class,
                new Intent(app, FriendChatInfoActivity.class).putExtra("bundle", who)).setup().get();
        TestApp.tap(info.findViewById(R.id.tvComplaint));
        ComplaintsActivity complaint = Robolectric.buildActivity(ComplaintsActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        // With neither a picture nor text, the picture toast appears, so the picture check runs
        // first.
        TestApp.tap(complaint.findViewById(R.id.btnComplaint));
        assertEquals("请上传图片证据", ShadowToast.getTextOfLatestToast());

        while (shadowOf(complaint).getNextStartedActivityForResult() != null) ;
        // Queued start-for-result calls were drained just above. Clicking grid position 0 while no
        // picture is picked starts the picker that is read next.
        GridView grid = complaint.findViewById(R.id.gvPicture);
        grid.performItemClick(new View(complaint), 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(complaint).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(complaint).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // One picked picture gives a count of 2, so the grid keeps one cell beyond the pictures.
        assertEquals(2, grid.getAdapter().getCount());

        TestApp.tap(complaint.findViewById(R.id.btnComplaint));
        // With a picture but no text, the second check fires.
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.edit_report_content)).setText("sends spam");
        TestApp.tap(complaint.findViewById(R.id.btnComplaint));
        // Submitting uploads the picture and posts the report asynchronously; the screen finishing
        // marks the end.
        TestBackend.await(complaint::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // reports is private, so setAccessible is needed before get; if the field is renamed in
        // Store, getDeclaredField throws NoSuchFieldException.
        Field reports = Store.class.getDeclaredField("reports");
        reports.setAccessible(true);
        List<Map<String, Object>> all = (List<Map<String, Object>>) reports.get(TestBackend.get().store);
        // The last element is read as the report just made.
        Map<String, Object> report = all.get(all.size() - 1);
        assertEquals("user", report.get("type"));
        assertEquals(bob, report.get("target"));
        assertEquals("sends spam", report.get("content"));
        // Exactly one uploaded image URL, matching the single picked picture.
        assertEquals(1, ((List<?>) report.get("imgurls")).size());
    }
}

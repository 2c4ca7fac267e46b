/*
 * Covers the feedback screen and the About screen. The feedback test first walks the validation
 * toasts. It then picks two screenshots by sending the picker a fake result built from PNG files
 * that screenshot writes, and submits. Finally it reads the backend Store's private feedback list
 * by reflection to check the sent content, the image URLs and the IM log archive. The About test
 * checks the version label, the update-check toast, the three web pages, and the new-version
 * marker that follows the stored version code.
 */
package com.pelbenor.youyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.mine.AboutActivity;
import com.pelbenor.youyou.ui.activity.mine.FeedBackActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Jobs 158–159: feedback with screenshots and the IM log, and the About page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    /**
     * Writes a real 8×8 PNG into the activity's cache directory, so the upload has a readable
     * file. The returned LocalMedia carries only that file's path.
     */
    private static LocalMedia screenshot(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return media;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackNeedsFiveCharactersAndIsSentWithScreenshotsAndTheImLog() throws Exception {
        Me.logIn("13911160001");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.etFeedBack);
        TestApp.tap(feedback, R.id.btnSubmit);
        // Submitting with no text gives the empty-input toast before any length check runs.
        assertEquals("请输入意见反馈", Me.toast());
        text.setText("slow");
        // The counter shows typed characters over the limit: "slow" is 4 of 100.
        assertEquals("4/100", ((TextView) feedback.findViewById(R.id.tvCount)).getText().toString());
        TestApp.tap(feedback, R.id.btnSubmit);
        // Four characters fail the five-character minimum, so this submit sends nothing.
        assertEquals("意见反馈最少为5个字", Me.toast());

        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = feedback.findViewById(R.id.photoGridView);
        // Item 0 of the grid, which has no photos yet, opens the picture selector. The picker is
        // started asynchronously, so the await stores the intent into the one-element array from
        // inside the lambda.
        grid.performItemClick(new View(feedback), 0, 0);
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        TestBackend.await(() -> (picker[0] = shadowOf(feedback).getNextStartedActivityForResult()) != null);
        assertEquals(PictureSelectorActivity.class.getName(), picker[0].intent.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(screenshot(feedback, "shot1.png"));
        picked.add(screenshot(feedback, "shot2.png"));
        shadowOf(feedback).receiveResult(picker[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Two picked images plus the remaining add slot give 3 grid items.
        assertEquals(3, grid.getAdapter().getCount());

        text.setText("Messages arrive late");
        TestApp.tap(feedback, R.id.btnSubmit);
        // The activity finishes only after the submit succeeds. The thank-you toast is checked
        // after that.
        TestBackend.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", Me.toast());

        Field sent = Store.class.getDeclaredField("feedback");
        sent.setAccessible(true);
        // The last entry in the Store's feedback list is this submission. Its "params" map holds
        // the form fields the app sent.
        List<Map<String, Object>> all = (List<Map<String, Object>>) sent.get(TestBackend.get().store);
        Map<String, String> params = (Map<String, String>) all.get(all.size() - 1).get("params");
        assertEquals("Messages arrive late", params.get("content"));
        // imgurls is a comma-joined list, so two screenshots give two parts.
        assertEquals(2, params.get("imgurls").split(",").length);
        // A non-empty hx_log_zip shows that the IM log archive went with the feedback.
        assertFalse(params.get("hx_log_zip").isEmpty());
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensItsPages() throws Exception {
        Me.logIn("13911160002");
        // A stored new-version code of 0 keeps the new-version marker hidden.
        SettingsStore.getInstance().setAppNewVersionCode(0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version_text_view)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.fllNewVersion).getVisibility());

        TestApp.tap(about, R.id.llVersion);
        // Tapping the version row asks the backend, so the test waits for the up-to-date toast
        // instead of asserting at once.
        TestBackend.await(() -> "已是最新版本".equals(Me.toast()));

        // Each pair names an R.id field and the page file the web screen must load. The field is
        // read by reflection so one loop can tap all three rows.
        String[][] pages = {{"about_tutorial", "course.html"}, {"tvPrivacyLabel", "privacy.html"}, {"tvUserLabel", "statement.html"}};
        for (String[] page : pages) {
            TestApp.tap(about, R.id.class.getField(page[0]).getInt(null));
            // The URL is passed inside the "bundle" extra, not as a top-level extra.
            Intent web = TestApp.nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getBundleExtra("bundle").getString("url").endsWith(page[1]));
        }

        // A stored code of 2 makes the screen show the marker. The screen reads the code when it
        // is created, so a new About screen is built.
        SettingsStore.getInstance().setAppNewVersionCode(2);
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.fllNewVersion).getVisibility());
    }
}

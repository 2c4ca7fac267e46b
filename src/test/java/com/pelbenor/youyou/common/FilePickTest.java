/*
 * Covers the two ways FileManagerActivity returns files to send. Files are written into the app's
 * download dir and into a files/phone folder, and each screen is built directly. sentPath reads
 * back the result the screen set, requiring RESULT_OK and a HashSet of exactly one FileInfo. The
 * phone-storage path chains three screens: the file-type popup starts FilePickerActivity with
 * request code 10401, that screen starts a document chooser, and each result is handed back by
 * hand.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.bean.FileInfo;
import com.pelbenor.youyou.ui.activity.comm.FileManagerActivity;
import com.pelbenor.youyou.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import me.rosuh.filepicker.FilePickerActivity;

/** Job 167: files to send are ticked from the in-app download folder or picked from phone storage. */
@RunWith(RobolectricTestRunner.class)
public class FilePickTest {

    /**
     * Creates the dir if needed and writes the file's own name as its content, so every file is
     * non-empty and distinct; an existing file is overwritten.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Fails unless the screen set RESULT_OK with exactly one selected file, and returns that
     * file's path.
     */
    private static String sentPath(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Unchecked cast; the extra is expected to be a HashSet of FileInfo, and anything else
        // throws ClassCastException.
        HashSet<FileInfo> sent = (HashSet<FileInfo>) shadow.getResultIntent().getSerializableExtra("sendSelectedFiles");
        assertEquals(1, sent.size());
        return sent.iterator().next().getFilePath();
    }

    @Test
    public void aTickedDownloadOrAPhoneFileIsSent() throws Exception {
        File downloads = new File(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()));
        File report = file(downloads, "report.pdf");
        file(downloads, "notes.txt");

        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        // Sending with nothing ticked keeps the screen open and raises the prompt toast.
        TestApp.tap(files, R.id.rlTitleBarRight);
        assertEquals("请选择要发送的文件", ShadowToast.getTextOfLatestToast());
        // Lays the list out at 2000 so that both rows exist as children before they are searched.
        RecyclerView list = TestApp.layout(files.findViewById(R.id.rvList), 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are matched by file name, so the test does not depend on the list's order.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString().equals("report.pdf")) {
                TestApp.tap(list.getChildAt(i));
            }
        }
        // The send label counts ticked files against a maximum, here one of nine.
        assertEquals("发送(1/9)", ((TextView) files.findViewById(R.id.tvTitleBarRightText)).getText().toString());
        TestApp.tap(files, R.id.rlTitleBarRight);
        // With one file ticked, send finishes the screen and sets that file as its result.
        assertTrue(files.isFinishing());
        assertEquals(report.getPath(), sentPath(files));

        File phone = file(new File(RuntimeEnvironment.getApplication().getFilesDir(), "phone"), "photo.jpg");
        FileManagerActivity again = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        TestApp.tap(again, R.id.rlFileType);
        TestApp.tap(TestApp.popup().getContentView().findViewById(R.id.tvPhoneStorage));
        ShadowActivity.IntentForResult toPicker = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals(10401, toPicker.requestCode);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker.intent).setup().get();
        // The picker at once starts a document chooser; answering it with a file Uri makes the
        // picker set RESULT_OK itself.
        Intent documents = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(phone)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is delivered to the first screen under the original request
        // intent, as a real return would do.
        shadowOf(again).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(phone.getPath(), sentPath(again));
    }
}

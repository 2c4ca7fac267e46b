/*
 * Checks that a collected file (collect type 4) opens in FilePreviewActivity, is downloaded into
 * the download dir under the file's own name, and is shown by the reader. The file URL is built
 * from the youyou.server system property by replacing its /api/ segment with a /qr/user/ path, so
 * the same backend serves the download. collected seeds and lists the item, open taps it and
 * builds the preview, and reader finds the text the reader view displays.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;
import com.pelbenor.youyou.ui.activity.comm.FilePreviewActivity;
import com.pelbenor.youyou.utils.FileUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;

/** Job 168: a collected file opens in the preview: downloaded into the download folder, then shown by the reader. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewTest {

    /**
     * Depth-first search for the first TbsReaderView, returning its first child cast to TextView;
     * it returns null when the tree holds none.
     */
    private static TextView reader(View view) {
        if (view instanceof TbsReaderView) return (TextView) ((ViewGroup) view).getChildAt(0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = reader(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in, collects a file of the given name whose address ends in urlTail, and lists the collections. */
    private static CollectionActivity collected(String phone, String name, String urlTail) throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject me = Calls.signIn(phone, "secret");
        // Requires youyou.server to be set and to contain /api/. If it is unset, replace throws a
        // NullPointerException; if the segment is missing, the URL is left unchanged.
        String url = System.getProperty("youyou.server").replace("/api/", "/qr/user/" + urlTail);
        TestBackend.post(me.getString("token"), "collect/add", "type=4&target_type=1&target_id=" + me.getString("accid")
                + "&content=" + URLEncoder.encode(new JSONObject().put("name", name).put("type", ".pdf")
                .put("fileUrl", url).put("size", 1200).toString(), "UTF-8"));
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rvCollections);
        // Returns only once a row with the file name is visible, so open can tap it straight away.
        TestBackend.await(() -> SearchTest.rows(list).contains(name));
        return collections;
    }

    /** Taps the file's row and starts the preview it asks for. */
    private static FilePreviewActivity open(CollectionActivity collections) {
        // Child 1 is the file row, child 0 being the type selector row.
        TestApp.tap(((RecyclerView) collections.findViewById(R.id.rvCollections)).getChildAt(1));
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FilePreviewActivity.class, open).setup().get();
    }

    @Test
    public void aCollectedPdfIsDownloadedAndPreviewed() throws Exception {
        FilePreviewActivity preview = open(collected("13916016801", "guide.pdf", "guide.pdf"));
        // The reader's first child shows the file name once loading is done, and the file must
        // then exist in the download dir.
        TestBackend.await(() -> "guide.pdf".equals(String.valueOf(reader(preview.getWindow().getDecorView()).getText())));
        assertTrue(new File(FileUtils.getDownloadDir(preview), "guide.pdf").exists());
    }

    @Test
    public void aFileIsSavedUnderItsOwnNameAndOpenedAgainFromTheLocalCopy() throws Exception {
        // the url ends in another name than the file's
        CollectionActivity collections = collected("13916016802", "manual.pdf", "f-20391");
        // The url tail f-20391 differs from manual.pdf, so the saved name must come from the
        // collected name field and not from the URL.
        FilePreviewActivity preview = open(collections);
        TestBackend.await(() -> "manual.pdf".equals(String.valueOf(reader(preview.getWindow().getDecorView()).getText())));
        assertTrue(new File(FileUtils.getDownloadDir(preview), "manual.pdf").exists());

        // opened again: the local copy shows at once, without a second download
        FilePreviewActivity again = open(collections);
        // Read without await, so the second preview must show the local copy synchronously during
        // setup.
        assertEquals("manual.pdf", String.valueOf(reader(again.getWindow().getDecorView()).getText()));
    }
}

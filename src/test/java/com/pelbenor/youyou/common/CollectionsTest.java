/*
 * Robolectric tests of the collections screens against the test backend. Each test starts the
 * backend, clears leftovers, signs in its own mobile number and adds collections through
 * collect/add. It then reaches CollectionActivity through the home screen's fifth tab. The first
 * test reads the list, opens a text item and a link, filters by the links type and deletes the
 * newest row. The second deletes a voice row and checks that the video row moving into its place
 * does not keep the voice row's look. In the list, row 0 is a strip of collection types, and
 * collections start at row 1.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;
import com.pelbenor.youyou.ui.activity.collection.CollectionInfoActivity;
import com.pelbenor.youyou.ui.activity.collection.CollectionTypeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Jobs 171–173: browse my collections and one type of them, open a collected item, delete one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * This posts a form body, passing type and target_type through as given, with target_id set to
     * the user's own accid. The content JSON is URL-encoded as UTF-8 so its braces, quotes and
     * colons survive the form encoding.
     */
    private static void collect(String token, String accid, int type, JSONObject content) throws Exception {
        TestBackend.post(token, "collect/add", "type=" + type + "&target_type=1&target_id=" + accid
                + "&content=" + URLEncoder.encode(content.toString(), "UTF-8"));
    }

    @Test
    public void browseFilterOpenAndDeleteCollections() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        // Each test signs in a different number, so one test's collections never appear in the
        // other test's list.
        JSONObject me = Calls.signIn("13916017101", "secret");
        String token = me.getString("token");
        // urlDesc, not the title, is the text the test later looks for in the rows, both here and
        // on the links type screen.
        collect(token, me.getString("accid"), 3, new JSONObject().put("url", "https://example.com/a").put("urlTitle", "Example page").put("urlDesc", "An example").put("urlImg", ""));
        collect(token, me.getString("accid"), 5, new JSONObject().put("content", "remember the milk"));

        CollectionActivity collections = open();
        RecyclerView list = collections.findViewById(R.id.rvCollections);
        // This waits until the list has arrived from the server. The link check then includes all
        // row texts in its failure message.
        TestBackend.await(() -> SearchTest.rows(list).contains("remember the milk"));
        assertTrue(SearchTest.rows(list).toString(), SearchTest.rows(list).contains("An example"));

        // the newest first: the text opens its details, the link the web page
        TestApp.tap(list.getChildAt(1));
        // getNextStartedActivity removes the intent from the shadow's queue, so the next call
        // returns the link's intent rather than this one again.
        Intent info = shadowOf(collections).getNextStartedActivity();
        assertEquals(CollectionInfoActivity.class.getName(), info.getComponent().getClassName());
        // The details screen is built from the very intent the row started, which proves that
        // intent carries the collected text.
        CollectionInfoActivity details = Robolectric.buildActivity(CollectionInfoActivity.class, info).setup().get();
        assertEquals("remember the milk", ((TextView) details.findViewById(R.id.tvTextMsg)).getText().toString());
        TestApp.tap(list.getChildAt(2));
        Intent web = shadowOf(collections).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a", web.getBundleExtra("bundle").getString("url"));

        // the "links" type shows only the link
        RecyclerView types = ((View) list.getChildAt(0)).findViewById(R.id.rvCollectionType);
        // The result of rows(types) is discarded. The call is made before getChildAt on the strip,
        // in the same way the main list is read before it is tapped.
        SearchTest.rows(types);
        TestApp.tap(types.getChildAt(1));
        CollectionTypeActivity links = Robolectric.buildActivity(CollectionTypeActivity.class,
                shadowOf(collections).getNextStartedActivity()).setup().get();
        RecyclerView linkList = links.findViewById(R.id.rvList);
        TestBackend.await(() -> SearchTest.rows(linkList).contains("An example"));
        // The text collection must be missing here, which shows the type screen filters rather
        // than repeating the whole list.
        assertFalse(SearchTest.rows(linkList).contains("remember the milk"));

        deleteFirst(list);
        TestBackend.await(() -> !SearchTest.rows(list).contains("remember the milk"));
        // After the newest row, the text, is deleted, the server's collect/list (queried with
        // type=0) holds just the one remaining item.
        assertEquals(1, TestBackend.post(token, "collect/list", "type=0").getJSONArray("data").length());
    }

    @Test
    public void aVideoRowInTheDeletedVoiceRowsPlaceShowsThePlayBadge() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject me = Calls.signIn("13916017201", "secret");
        collect(me.getString("token"), me.getString("accid"), 2, new JSONObject().put("thumbImage", "https://example.com/v.jpg"));
        // The video is collected first and the voice second. The voice is therefore the newest and
        // sits in row 1, with the video below it.
        collect(me.getString("token"), me.getString("accid"), 6, new JSONObject().put("duration", 5));
        RecyclerView list = open().findViewById(R.id.rvCollections);
        // The expected row text is built from the app's voice_duration format with the same
        // duration of 5 put into the content.
        String voice = String.format(app.getString(R.string.voice_duration), 5);
        TestBackend.await(() -> SearchTest.rows(list).contains(voice));

        deleteFirst(list);
        TestBackend.await(() -> !SearchTest.rows(list).contains(voice));
        // Once the voice row is gone, the video row moves into row 1. Its play icon must be
        // visible with no colour filter, background or left padding, the styling a voice row would
        // have left behind.
        ImageView play = list.getChildAt(1).findViewById(R.id.ivPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertNull(play.getColorFilter());
        assertNull(play.getBackground());
        assertEquals(0, play.getPaddingLeft());
    }

    /**
     * This taps the fifth tab of llTabs, then the collection entry in the fragment tagged tab4. It
     * builds CollectionActivity from the intent that tap started.
     */
    private static CollectionActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(4));
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.mineCollection));
        return Robolectric.buildActivity(CollectionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Long-press › delete on the newest row, confirmed. */
    private void deleteFirst(RecyclerView list) {
        // Row 1 is the newest collection, because row 0 holds the type strip.
        list.getChildAt(1).performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The long press opens a popup menu, and its first child is tapped as delete. The deletion
        // then waits for the dialog's positive button.
        TestApp.tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestApp.tap(confirm.findViewById(R.id.tvDialogPositive));
    }
}

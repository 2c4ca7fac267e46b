/*
 * Signs in, generates a QR picture file holding a user invite link, and adds that file to the
 * user's collection through the backend as JSON with an imageUrl. The collections screen is
 * opened, its second row tapped, and the viewer started from the resulting intent. The viewer's
 * long-press menu is then used to save the picture and to decode the QR code. Decoding must open
 * the friend info screen for the id named in the link. The menu helper works like the one in the
 * forward test but takes the label text directly.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.pop.PopupListDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Jobs 163–164: a collected photo opens full screen; its long-press menu saves it and reads the QR code in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /** Long-presses the photo and picks the menu item with that label. */
    private static void menu(PhotoBrowseActivity viewer, String label) throws Exception {
        Dialog[] shown = new Dialog[1];
        ShadowDialog.reset();
        viewer.onLongClick(viewer.getWindow().getDecorView());
        TestBackend.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PopupListDialog);
        ListView items = shown[0].findViewById(R.id.listView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are compared with the label text as already resolved by the caller.
            if (label.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void aCollectedQrPhotoIsSavedAndItsCodeOpensTheUser() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject me = Calls.signIn("13916016301", "secret");
        String picture = ScanCodeTest.qrPicture(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "http://invite.chat.example/entrace?type=user&code=c1&id=acc77");
        // The JSON content is URL-encoded because it travels inside a form body, where an
        // unescaped & or = would split the fields.
        TestBackend.post(me.getString("token"), "collect/add", "type=1&target_type=1&target_id=" + me.getString("accid")
                + "&content=" + URLEncoder.encode(new JSONObject().put("imageUrl", picture).toString(), "UTF-8"));
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rvCollections);
        // Tapping child 1 needs at least two adapter items and more than one laid-out child, so
        // the wait covers both.
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2 && SearchTest.rows(list).size() > 0
                && list.getChildCount() > 1);
        TestApp.tap(list.getChildAt(1));
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), open.getComponent().getClassName());
        PhotoBrowseActivity viewer = Robolectric.buildActivity(PhotoBrowseActivity.class, open).setup().get();

        menu(viewer, viewer.getString(R.string.save_picture));
        // Saving reports at once, so this toast is asserted without waiting.
        assertEquals(viewer.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        menu(viewer, viewer.getString(R.string.decoder_qr_code));
        Intent[] next = new Intent[1];
        // Decoding starts the next screen asynchronously, so the test waits for a started intent.
        TestBackend.await(() -> (next[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        assertEquals(FriendInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // acc77 is the id parameter of the encoded link.
        assertEquals("acc77", next[0].getStringExtra("user_id"));
    }
}

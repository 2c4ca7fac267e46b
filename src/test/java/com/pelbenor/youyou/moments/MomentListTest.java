/*
 * Checks the moments list against TestBackend: only my moments and my friends' moments appear, a
 * like toggles the row's count text, and my own moment is deleted from its row menu. contents() is
 * shared with MomentDetailTest, which uses it to wait until the list holds the expected moment
 * before opening it.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.MomentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 101, 102 and 106 on the moments list: friends' moments show, a like toggles, my own moment is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MomentListTest {

    /**
     * Collects each row's content text in adapter order after a tall layout; rows with no content
     * view are skipped, so an empty feed gives an empty list and not a null entry.
     */
    static List<String> contents(RecyclerView list) {
        TestApp.layout(list, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = Moments.row(list, i, R.id.tvContent);
            if (text != null) out.add(text.getText().toString()); // the empty view has none
        }
        return out;
    }

    @Test
    public void showsMineAndFriendsMomentsOnly() throws Exception {
        JSONObject friend = TestBackend.register("13710100001", "secret1");
        JSONObject stranger = TestBackend.register("13710100002", "secret1");
        JSONObject me = Moments.signIn("13710100003");
        TestBackend.befriend(me, friend);
        // A stranger posts as well, so the final check shows friendship filtering rather than a
        // missing post.
        TestBackend.call(stranger, "moment/share", "contents", "stranger's moment");
        TestBackend.call(friend, "moment/share", "contents", "friend's moment");
        TestBackend.call(me, "moment/share", "contents", "my moment");

        MomentActivity screen = Moments.fromDiscover(R.id.friend_hi, MomentActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestBackend.await(() -> contents(list).contains("friend's moment"));
        // Exactly two rows, mine and the friend's; the empty view is not among them while the feed
        // has items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(contents(list).contains("my moment"));
        assertFalse(contents(list).contains("stranger's moment"));
    }

    @Test
    public void likeTogglesAndMyMomentIsDeleted() throws Exception {
        JSONObject me = Moments.signIn("13710100004");
        TestBackend.call(me, "moment/share", "contents", "to be liked");
        MomentActivity screen = Moments.open(MomentActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestBackend.await(() -> contents(list).equals(java.util.Collections.singletonList("to be liked")));
        // the screen's loads end first: a moment published earlier in the run leaves the sticky
        // refresh event, whose reload, answered after the like, would show the moment unliked
        TestApp.awaitRequests();

        Moments.<TextView>row(list, 0, R.id.tvLike).performClick();
        // Each like step waits for the server's answer before the next click, and the row is
        // looked up again each time.
        TestBackend.await(() -> "1".equals(Moments.<TextView>row(list, 0, R.id.tvLike).getText().toString()));
        Moments.<TextView>row(list, 0, R.id.tvLike).performClick();
        TestBackend.await(() -> "0".equals(Moments.<TextView>row(list, 0, R.id.tvLike).getText().toString()));

        Moments.row(list, 0, R.id.ivMore).performClick();
        // On my own moment the menu entry with the tvComplaint id reads as delete.
        TextView delete = TestApp.popup().getContentView().findViewById(R.id.tvComplaint);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        TestBackend.await(() -> contents(list).isEmpty());
        // Checked on the server too, so removing the row from the list alone would not pass.
        assertEquals(0, TestBackend.call(me, "moment/list", "type", "my").getJSONArray("data").length());
    }
}

/*
 * Checks a moment's detail screen against TestBackend: a friend's comment shows under the header,
 * my comment is sent and deleted with the count text following, a like toggles, my own moment is
 * deleted from the title-bar menu, and commenting on a moment removed on the server shows its
 * refusal. The screen is reached as a user reaches it, by clicking the only row of the moments
 * list, and the intent that click starts is passed through a Parcel before the detail activity is
 * built from it. Row 0 of the detail list is the header, so comment rows start at adapter position
 * 1.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.discover.MomentActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 103-106 on a moment's detail screen, reached by tapping the moment in the list. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    /**
     * Waits until the list holds exactly the one expected moment before clicking row 0; a second
     * moment visible to this user would keep that wait from being met.
     */
    private static MomentDetailActivity openOnlyMoment(String text) throws Exception {
        MomentActivity moments = Moments.open(MomentActivity.class, null);
        RecyclerView list = moments.findViewById(R.id.recyclerView);
        TestBackend.await(() -> MomentListTest.contents(list).equals(Collections.singletonList(text)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(moments).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        // 跨进程传递时 Bundle 会被序列化，详情页拿到的是动态的副本
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel after writing; without it createFromParcel would
        // start reading at the end of the written data.
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(MomentDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** The comment texts under the moment's header (row 0 is the header). */
    private static List<String> comments(RecyclerView list) {
        // A tall layout is asked for first so that rows below the default height are bound and
        // have views to read.
        TestApp.layout(list, 4000);
        List<String> out = new ArrayList<>();
        // Starting at 1 skips the header; with no comments the loop never runs and the list is
        // empty.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            out.add(Moments.<TextView>row(list, i, R.id.tvComment).getText().toString());
        }
        return out;
    }

    @Test
    public void detailShowsCommentsAndICommentAndDeleteMine() throws Exception {
        JSONObject friend = TestBackend.register("13710200001", "secret1");
        JSONObject me = Moments.signIn("13710200002");
        TestBackend.befriend(me, friend);
        TestBackend.call(friend, "moment/share", "contents", "friend's trip");
        // At this point my all-list holds only the friend's moment, so index 0 gives its nid.
        String nid = TestBackend.call(me, "moment/list", "type", "all").getJSONArray("data").getJSONObject(0).getString("nid");
        TestBackend.call(friend, "moment/addComment", "nid", nid, "comment", "first!");

        MomentDetailActivity screen = openOnlyMoment("friend's trip");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The friend's comment comes in after the screen loads; it is not mine, so its delete
        // control is GONE, and the moment is not mine either, so the title bar's right image is
        // hidden.
        TestBackend.await(() -> comments(list).contains("first!"));
        assertEquals("friend's trip", ((TextView) screen.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, Moments.row(list, 1, R.id.tvDelete).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ivTitleBarRightImg).getVisibility());

        // 空评论不发送
        screen.findViewById(R.id.btnComment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etComment)).setText("nice view");
        Moments.pause();
        screen.findViewById(R.id.btnComment).performClick();
        TestBackend.await(() -> comments(list).contains("nice view"));
        // Posting mine takes the count text from one comment to two.
        assertEquals("评论 2", ((TextView) screen.findViewById(R.id.tvCommentCount)).getText().toString());
        // Index 1 of the server's list is my comment, posted second, and it names the friend, the
        // moment's owner, as reply_accid.
        JSONObject mine = TestBackend.call(friend, "moment/comments", "nid", nid).getJSONArray("data").getJSONObject(1);
        assertEquals(friend.getString("accid"), mine.getString("reply_accid"));

        // indexOf counts comments only, so adding 1 makes it an adapter position past the header:
        // with "nice view" second, indexOf gives 1 and the row is 2.
        int row = comments(list).indexOf("nice view") + 1;
        Moments.row(list, row, R.id.tvDelete).performClick();
        // Deleting a comment asks first; the delete is sent only from the dialog's positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        TestBackend.await(() -> !comments(list).contains("nice view"));
        assertEquals("评论 1", ((TextView) screen.findViewById(R.id.tvCommentCount)).getText().toString());
        // On the server only the friend's comment is left.
        assertEquals(1, TestBackend.call(friend, "moment/comments", "nid", nid).getJSONArray("data").length());
    }

    @Test
    public void likeFromDetailAndDeleteMyMoment() throws Exception {
        JSONObject me = Moments.signIn("13710200003");
        TestBackend.call(me, "moment/share", "contents", "my own");
        MomentDetailActivity screen = openOnlyMoment("my own");
        TextView like = screen.findViewById(R.id.tvLike);
        like.performClick();
        // The like control's text is the count, going from 0 to 1 and back to 0; each step follows
        // a server answer, so it is awaited.
        TestBackend.await(() -> "1".equals(like.getText().toString()));
        Moments.pause();
        like.performClick();
        TestBackend.await(() -> "0".equals(like.getText().toString()));

        screen.findViewById(R.id.rlTitleBarRight).performClick();
        // On my own moment the menu entry with the tvComplaint id deletes it; the screen then
        // finishes and my list on the server is empty.
        TestApp.popup().getContentView().findViewById(R.id.tvComplaint).performClick();
        TestBackend.await(screen::isFinishing);
        assertEquals(0, TestBackend.call(me, "moment/list", "type", "my").getJSONArray("data").length());
    }

    @Test
    public void commentOnAMomentDeletedMeanwhileShowsTheRefusal() throws Exception {
        JSONObject friend = TestBackend.register("13710200004", "secret1");
        JSONObject me = Moments.signIn("13710200005");
        TestBackend.befriend(me, friend);
        TestBackend.call(friend, "moment/share", "contents", "soon gone");
        MomentDetailActivity screen = openOnlyMoment("soon gone");
        // The nid is read after the screen has loaded the moment, so the screen still shows it
        // once it is deleted on the server.
        String nid = TestBackend.call(friend, "moment/list", "type", "my").getJSONArray("data").getJSONObject(0).getString("nid");
        TestBackend.call(friend, "moment/delete", "nid", nid);

        ((EditText) screen.findViewById(R.id.etComment)).setText("too late");
        screen.findViewById(R.id.btnComment).performClick();
        TestBackend.await(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes back as a toast and the count text stays at zero.
        assertEquals("评论 0", ((TextView) screen.findViewById(R.id.tvCommentCount)).getText().toString());
    }
}

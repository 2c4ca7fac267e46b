/*
 * Follows one group news post from the news list into its detail screen as a group admin. It
 * checks the details shown, that a view and a like update the list still open behind the detail,
 * and that delete finishes the screen and removes the post on the server. The owner grants the
 * admin role on the server, and the test waits until the app has stored the group before the post
 * is made.
 */
package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.discover.NewsActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Jobs 112, 111 and 113 on a group news post's detail screen, reached from the news list. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Test
    public void viewLikeAndDeleteAsAdmin() throws Exception {
        JSONObject owner = TestBackend.register("13710600001", "secret1");
        JSONObject me = Moments.signIn("13710600002");
        String group = Moments.group(owner, "Hiking club", me.getString("accid"));
        TestBackend.call(owner, "group/setAdmin", "groupId", group, "memberIds", me.getString("accid"));
        // the app hears of the admin change and stores the group as the server has it now
        TestBackend.await(() -> GroupManager.getInstance().getGroup(group) != null);
        TestBackend.call(owner, "news/add", "groupIds", group, "contents", "meet at nine", "gis_name", "North gate");

        NewsActivity news = Moments.open(NewsActivity.class, null);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        TestBackend.await(() -> NewsListTest.contents(list).equals(Collections.singletonList("meet at nine")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The Intent is written to a Parcel and read back, so the detail screen gets its extras as
        // they would arrive across processes; an extra that cannot be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();

        assertEquals("meet at nine", ((TextView) screen.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("Hiking club", ((TextView) screen.findViewById(R.id.tvGroupName)).getText().toString());
        // Only the ending is fixed: the place line is some prefix, then "·", then the location
        // name.
        assertTrue(((TextView) screen.findViewById(R.id.tvPlace)).getText().toString().endsWith("·North gate"));
        // 查看一次：列表里的浏览数加一
        TestBackend.await(() -> "1".equals(Moments.<TextView>row(list, 0, R.id.tvPreview).getText().toString()));

        TextView like = screen.findViewById(R.id.tvLike);
        like.performClick();
        TestBackend.await(() -> "1".equals(like.getText().toString()));
        // The list row shows the like too, so the detail screen's like reaches the list while both
        // are open.
        assertEquals("1", Moments.<TextView>row(list, 0, R.id.tvLike).getText().toString());

        // 管理员：删除
        screen.findViewById(R.id.rlTitleBarRight).performClick();
        // The popup reuses tvComplaint for either action; its label shows which one the admin role
        // was given.
        TextView delete = TestApp.popup().getContentView().findViewById(R.id.tvComplaint);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The delete closes the screen first; only then are the list and the server checked.
        TestBackend.await(screen::isFinishing);
        TestBackend.await(() -> NewsListTest.contents(list).isEmpty());
        // The owner's "my" list is empty, so the delete reached the server, not only the screen.
        assertEquals(0, TestBackend.call(owner, "news/list", "type", "my").getJSONArray("data").length());
    }
}

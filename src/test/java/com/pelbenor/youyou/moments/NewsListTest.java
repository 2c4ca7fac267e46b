package com.pelbenor.youyou.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 110, 111, 113 and 114 on the group news list: news of my groups, like, delete as owner, report as member. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /**
     * Collects the tvContent text of each adapter position in order. Rows without tvContent, such
     * as the empty view, are skipped, so an empty list yields an empty result even when the
     * adapter counts one row.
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
    public void newsOfMyGroupsLikeDeleteAndReport() throws Exception {
        // Posts are made in the order elsewhere, their news, my news; the list must show the last
        // two only, newest first.
        JSONObject other = TestBackend.register("13710500001", "secret1");
        JSONObject me = Moments.signIn("13710500002");
        String mine = Moments.group(me, "My group");
        String theirs = Moments.group(other, "Their group", me.getString("accid"));
        String foreign = Moments.group(other, "Not mine");
        // "Not mine" has no member but the other account, so "elsewhere" must never show.
        TestBackend.call(other, "news/add", "groupIds", foreign, "contents", "elsewhere");
        TestBackend.call(other, "news/add", "groupIds", theirs, "contents", "their news");
        TestBackend.call(me, "news/add", "groupIds", mine, "contents", "my news");

        NewsActivity screen = Moments.fromDiscover(R.id.group_news, NewsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestBackend.await(() -> contents(list).equals(Arrays.asList("my news", "their news")));
        assertEquals("my news", contents(list).get(0));
        assertEquals("their news", contents(list).get(1));
        // Row 1's title is the group's name.
        assertEquals("Their group", Moments.<TextView>row(list, 1, R.id.tvTitle).getText().toString());
        // the screen's loads end first: news published earlier in the run leaves the sticky
        // refresh event, whose reload, answered after the like, would show the news unliked
        TestApp.awaitRequests();

        // 点赞
        Moments.row(list, 1, R.id.tvLike).performClick();
        // The same row's like count becomes 1.
        TestBackend.await(() -> "1".equals(Moments.<TextView>row(list, 1, R.id.tvLike).getText().toString()));

        // 不是群主或管理员：投诉
        Moments.row(list, 1, R.id.ivMore).performClick();
        TextView complain = TestApp.popup().getContentView().findViewById(R.id.tvComplaint);
        assertEquals("投诉", complain.getText().toString());
        complain.performClick();
        // The report screen gets type "groupnews" and a non-empty post id inside the "bundle"
        // extra.
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), report.getComponent().getClassName());
        Bundle bundle = report.getBundleExtra("bundle");
        assertEquals("groupnews", bundle.getString("type"));
        assertTrue(bundle.getString("id").length() > 0);

        // 群主：删除
        Moments.row(list, 0, R.id.ivMore).performClick();
        // Row 0 is my post in my own group, so the popup just opened offers delete.
        TextView delete = TestApp.popup().getContentView().findViewById(R.id.tvComplaint);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The row is removed in place, leaving their news.
        TestBackend.await(() -> contents(list).size() == 1);
        assertEquals("their news", contents(list).get(0));
        // The server's "my" list for me drops to one item, matching the screen.
        assertEquals(1, TestBackend.call(me, "news/list", "type", "my").getJSONArray("data").length());
    }
}

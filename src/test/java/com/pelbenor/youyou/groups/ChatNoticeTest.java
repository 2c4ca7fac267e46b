/*
 * Opens a group chat for a new group that already has an announcement. It checks that the
 * announcement shows in the notice bar and that tapping it flips the group's gg_read flag on the
 * server from "0" to "1". The finally block tears down the activity, clears the static
 * ChatActivity.current and logs out of the chat client, so no state leaks into later tests.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 83: opening a group chat shows the current announcement; tapping it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticeTest {

    @Test
    public void theAnnouncementShowsAndIsMarkedRead() throws Exception {
        JSONObject owner = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(owner, "Club", me.getString("accid"));
        TestBackend.call(owner, "notice/send", "groupId", id, "content", "No spam please");

        Bundle bundle = new Bundle();
        bundle.putString("userId", id);
        bundle.putString("chatTitle", "Club");
        // chatType 2 opens the chat as a group chat, with userId carrying the group id.
        bundle.putInt("chatType", 2);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class).putExtra("bundle", bundle)).setup();
        try {
            View notice = chat.get().findViewById(R.id.tvNotice);
            // The announcement loads asynchronously, so the test waits for the bar to become
            // visible.
            TestBackend.await(() -> notice.getVisibility() == View.VISIBLE);
            assertEquals("No spam please", Groups.text(chat.get().getWindow().getDecorView(), R.id.tvNotice));
            assertEquals("0", TestBackend.call(me, "group/info", "groupId", id).getJSONObject("data").getJSONObject("group_info").getString("gg_read"));
            // The bar hides as soon as it is tapped, but the read flag reaches the server later,
            // so only the flag is awaited.
            TestApp.tap(notice);
            assertEquals(View.GONE, notice.getVisibility());
            TestBackend.await(() -> "1".equals(TestBackend.call(me, "group/info", "groupId", id)
                    .getJSONObject("data").getJSONObject("group_info").getString("gg_read")));
        } finally {
            chat.pause().stop().destroy();
            ChatActivity.current = null;
            EMClient.getInstance().logout(true);
        }
    }
}

/*
 * Checks drafts between the conversation list and a chat. A peer's message creates the
 * conversation, and the chat is opened by tapping its row. Text is left in the input and the chat
 * is torn down; the row must then show the draft, and reopening must bring the text back. Every
 * read of the list goes through TestApp.layout at a height of 800, and track hands each screen to
 * ChatTestSupport so closeAll ends it after the test.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 40: text left unsent in a chat opened from the conversation list shows as its row's draft and comes back on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /** Taps the conversation's (only) row and opens the chat it starts. */
    private static ActivityController<ChatActivity> openFromList(RecyclerView list) {
        // Taps the first laid-out row and builds ChatActivity from the intent that the tap
        // started.
        TestApp.tap(TestApp.layout(list, 800).getChildAt(0));
        return ChatTestSupport.track(Robolectric.buildActivity(ChatActivity.class, TestApp.nextStarted()).setup());
    }

    @Test
    public void aDraftShowsInTheConversationRow() throws Exception {
        JSONObject me = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        ChatTestSupport.signIn(peer);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("lunch?", me.getString("accid")));
        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(peer.getString("accid"), "lunch?");
        HomeActivity home = ChatTestSupport.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        // The conversation list lives in the home screen's fragment tagged tab0.
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> TestApp.layout(list, 800).getChildCount() == 1);

        ActivityController<ChatActivity> chat = openFromList(list);
        ((EditText) chat.get().findViewById(R.id.etMessage)).setText("half a thought");
        // Pausing, stopping and destroying the chat is the path that must keep the draft. The row
        // then shows conversation_draft formatted with that text.
        chat.pause().stop().destroy();
        String row = home.getString(R.string.conversation_draft, "half a thought");
        TestBackend.await(() -> row.equals(((TextView) TestApp.layout(list, 800).getChildAt(0).findViewById(R.id.tvContent)).getText().toString()));

        EditText again = openFromList(list).get().findViewById(R.id.etMessage);
        assertEquals("half a thought", again.getText().toString());
    }
}

package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 40: text left unsent in a chat is kept as that conversation's draft and comes back on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void unsentTextIsKeptPerConversation() throws Exception {
        JSONObject me = TestBackend.register("15500040001", ChatTestSupport.PASSWORD);
        String first = TestBackend.register("15500040002", ChatTestSupport.PASSWORD).getString("accid");
        String second = TestBackend.register("15500040003", ChatTestSupport.PASSWORD).getString("accid");
        ChatTestSupport.signIn(me);

        ActivityController<ChatActivity> chat = ChatTestSupport.openChat(first, 1, "First");
        ((EditText) chat.get().findViewById(R.id.etMessage)).setText("half a thought");
        chat.pause().stop().destroy();
        assertEquals("half a thought", ConversationCache.getInstance().getConversation(first).getMsgDraft());

        ChatActivity other = ChatTestSupport.openChat(second, 1, "Second").get();
        assertEquals("", ((EditText) other.findViewById(R.id.etMessage)).getText().toString());

        ChatActivity again = ChatTestSupport.openChat(first, 1, "First").get();
        assertEquals("half a thought", ((EditText) again.findViewById(R.id.etMessage)).getText().toString());
    }
}

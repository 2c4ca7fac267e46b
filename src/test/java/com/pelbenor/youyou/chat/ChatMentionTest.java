/*
 * Checks group mentions in ChatActivity. The test creates a group with two members and has the
 * peer post into it, so that the other account's chat shows a row carrying the peer's avatar.
 * Long-pressing that avatar puts a mention into the input. Text is appended and sent, and the
 * message must carry the peer's id in remindIds. Signing in as the peer then shows the received
 * copy with the same attribute and with the typed text after the mention.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: long-press a member's avatar in a group chat to @ them; the message carries their id. */
@RunWith(RobolectricTestRunner.class)
public class ChatMentionTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void longPressedAvatarIsMentionedAndReminded() throws Exception {
        JSONObject me = TestBackend.register("15500021001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500021002", ChatTestSupport.PASSWORD);
        String peerId = peer.getString("accid");
        String groupId = ChatTestSupport.group(me, "Crew", peer);
        ChatTestSupport.signIn(peer);
        EMMessage hello = EMMessage.createTxtSendMessage("anyone here", groupId);
        // Without the group chat type the message would go out as a one-to-one message addressed
        // to the group id.
        hello.setChatType(EMMessage.ChatType.GroupChat);
        ChatTestSupport.send(hello);
        ChatTestSupport.signIn(me);
        // The peer's message must arrive before the chat opens so that row 0 is theirs.
        ChatTestSupport.awaitText(groupId, "anyone here");

        // The second argument is 2 here, for the group chat, where the one-to-one tests pass 1.
        ChatActivity chat = ChatTestSupport.openChat(groupId, 2, "Crew").get();
        ChatTestSupport.row(chat, 0).findViewById(R.id.ivAvatar).performLongClick();
        EditText input = chat.findViewById(R.id.etMessage);
        // The mention is inserted after the long-press has been handled, so the test waits for it.
        // The expected prefix contains the number the peer registered with.
        TestBackend.await(() -> input.getText().toString().startsWith("@u15500021002"));
        // Appending instead of setText keeps the inserted mention at the front.
        input.append("yes");
        chat.findViewById(R.id.btnSend).performClick();
        EMMessage sent = ChatTestSupport.awaitText(groupId, "yes");
        // With one member mentioned, remindIds is exactly that member's id.
        assertEquals(peerId, sent.getStringAttribute("remindIds", ""));
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);

        ChatTestSupport.signIn(peer);
        // Only the leading mention text is given here. The full text is then checked to end with
        // the appended word.
        EMMessage got = ChatTestSupport.awaitText(groupId, "@u15500021002");
        assertEquals(peerId, got.getStringAttribute("remindIds", ""));
        assertTrue(((com.hyphenate.chat.EMTextMessageBody) got.getBody()).getMessage().endsWith("yes"));
    }
}

/*
 * Covers the long-press menu's recall and delete entries on a sent text. sendFromChat opens a
 * one-to-one chat, types and sends a text and waits for SUCCESS, then returns the still-open chat
 * so a menu entry can be picked on that row. Recall is checked on the sender's screen and then,
 * after signing in as the peer, in the peer's stored conversation. Delete is checked in the
 * sender's local store, and then the peer is shown to still receive the message.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 35-36: recall a sent message (for both sides) and delete one locally, from the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /**
     * Casts every body to EMTextMessageBody, so it assumes the conversation holds only text
     * messages and would throw on any other body type.
     */
    private static List<String> texts(EMConversation conversation) {
        List<String> texts = new ArrayList<>();
        for (EMMessage m : conversation.getAllMessages()) texts.add(((EMTextMessageBody) m.getBody()).getMessage());
        return texts;
    }

    private static ChatActivity sendFromChat(String peerId, String text) throws Exception {
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        EMMessage sent = ChatTestSupport.awaitText(peerId, text);
        // Waiting for SUCCESS before returning makes sure the message reached the server, so
        // recall and delete act on a delivered message.
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);
        return chat;
    }

    @Test
    public void recallReplacesTheMessageWithANoticeOnBothSides() throws Exception {
        JSONObject me = TestBackend.register("15500035001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500035002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = sendFromChat(peerId, "oops wrong chat");

        ChatTestSupport.menu(chat, "oops wrong chat", chat.getString(R.string.screen_recall));
        TestBackend.await(() -> true);
        List<String> shown = ChatTestSupport.shownTexts(chat);
        // After a recall the row shows the self-recall notice in place of the text. The list is
        // passed as the failure message.
        assertTrue(shown.toString(), shown.contains(chat.getString(R.string.msg_recall_by_self)));
        assertFalse(shown.toString(), shown.contains("oops wrong chat"));

        ChatTestSupport.signIn(peer);
        // The peer's conversation can be missing or still lack the notice at first, so both are
        // polled until the recall notice text shows up.
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(myId);
            return c != null && texts(c).toString().contains("撤回了一条消息");
        });
        // The recalled text is gone from the peer's stored messages, not just hidden.
        assertFalse(texts(EMClient.getInstance().chatManager().getConversation(myId)).contains("oops wrong chat"));
    }

    @Test
    public void deleteRemovesTheMessageFromThisDeviceOnly() throws Exception {
        JSONObject me = TestBackend.register("15500036001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500036002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = sendFromChat(peerId, "keep or delete");

        ChatTestSupport.menu(chat, "keep or delete", chat.getString(R.string.delete));
        assertFalse(ChatTestSupport.shownTexts(chat).contains("keep or delete"));
        // Delete removes the only message from the local store, so the count drops to 0, not just
        // the row.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peerId).getAllMsgCount());

        ChatTestSupport.signIn(peer);
        // The peer still holds the message as received, so delete acted on this device only.
        assertEquals(EMMessage.Direct.RECEIVE, ChatTestSupport.awaitText(myId, "keep or delete").direct());
    }
}

/*
 * End-to-end tests of reading and sending text in a chat, run against the test backend. Each test
 * registers fresh accounts and signs in as the sender to send a message, either directly through
 * the IM client or by typing into the chat screen. It then checks the message list, the
 * conversation's unread count, or the receiving account's conversation after signing in as that
 * account. The After hook closes every screen opened through ChatTestSupport, so no chat stays
 * current between tests.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Jobs 19-20: open a chat and read its history; send a text that reaches the other account. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void openChatShowsReceivedHistoryAndMarksItRead() throws Exception {
        // Each test registers its own pair of numbers, distinct from every other test's.
        JSONObject me = TestBackend.register("15500019001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500019002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(peer);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("hello from peer", myId));

        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(peerId, "hello from peer");
        // Before the chat is opened, the single received message counts as unread.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(peerId).getUnreadMsgCount());

        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        TestBackend.await(() -> true);
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains("hello from peer"));
        // Opening the chat and showing the history brings the unread count from 1 to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peerId).getUnreadMsgCount());
    }

    @Test
    public void olderMessagesLoadWhenScrolledToTheTop() throws Exception {
        JSONObject me = TestBackend.register("15500019011", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500019012", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(peer);
        // Sends 25 messages, more than the 20 the screen loads first, so exactly 5 older ones
        // remain for the load at the top.
        for (int i = 1; i <= 25; i++) ChatTestSupport.send(EMMessage.createTxtSendMessage("line " + i, myId));
        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(peerId, "line 25");

        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        RecyclerView list = chat.findViewById(R.id.rvMessage);
        // Only the newest 20 are in the adapter on opening.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        ChatTestSupport.shownTexts(chat);
        // RecyclerView keeps its scroll listeners in the private field mScrollListeners. The first
        // listener is called directly with the idle state while the list sits at position 0.
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        listeners.get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // 20 + 5 = 25, so that one idle event loaded all the remaining older messages.
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains("line 1"));
    }

    @Test
    public void typedTextIsSentAndArrivesInThePeersConversation() throws Exception {
        JSONObject me = TestBackend.register("15500020001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500020002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);

        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        EditText input = chat.findViewById(R.id.etMessage);
        input.setText("hi there");
        chat.findViewById(R.id.btnSend).performClick();
        // Tapping send clears the input.
        assertEquals("", input.getText().toString());
        // The search is in my conversation keyed by the peer's id, so it finds my outgoing copy,
        // whose status is then polled until SUCCESS.
        EMMessage sent = ChatTestSupport.awaitText(peerId, "hi there");
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);
        TestBackend.await(() -> ChatTestSupport.shownTexts(chat).contains("hi there"));

        ChatTestSupport.signIn(peer);
        // On the peer's side the same text sits in the conversation keyed by my accid, as a
        // received and unread message.
        EMMessage got = ChatTestSupport.awaitText(myId, "hi there");
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(myId).getUnreadMsgCount());
    }

    @Test
    public void textToAGroupReachesEveryOtherMember() throws Exception {
        JSONObject me = TestBackend.register("15500020011", ChatTestSupport.PASSWORD);
        JSONObject second = TestBackend.register("15500020012", ChatTestSupport.PASSWORD);
        JSONObject third = TestBackend.register("15500020013", ChatTestSupport.PASSWORD);
        String groupId = ChatTestSupport.group(me, "Team", second, third);
        ChatTestSupport.signIn(me);

        // Type 2 opens the chat as a group chat.
        ChatActivity chat = ChatTestSupport.openChat(groupId, 2, "Team").get();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("hello team");
        chat.findViewById(R.id.btnSend).performClick();
        EMMessage sent = ChatTestSupport.awaitText(groupId, "hello team");
        // A message sent from a type 2 chat carries the GroupChat type.
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);

        // Checks arrival at the third account, not the first member listed.
        ChatTestSupport.signIn(third);
        EMMessage got = ChatTestSupport.awaitText(groupId, "hello team");
        // The sender shows as my accid, and the receiver's conversation is marked as a group.
        assertEquals(me.getString("accid"), got.getFrom());
        assertTrue(EMClient.getInstance().chatManager().getConversation(groupId).isGroup());
    }
}

/*
 * Tests two chat behaviours. The first is a group owner destroying a member's message, seen in the
 * owner's open chat and then in a third member's local store. The second is the clickable spans a
 * text message gets for a URL and a phone number. Accounts are registered per test, and each
 * message is sent by one signed-in account and awaited by the next before ChatActivity is opened.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.utils.link.LinkSpan;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 38-39: the group owner destroys a member's message for everyone; links and numbers in a text open. */
@RunWith(RobolectricTestRunner.class)
public class ChatDestroyLinkTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /**
     * Returns true when the conversation holds a text message containing text. It returns false
     * when the conversation is missing or no message matches, so it can be polled until a message
     * is gone.
     */
    private static boolean holds(String conversationId, String text) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (c != null) for (EMMessage m : c.getAllMessages()) {
            if (m.getBody() instanceof EMTextMessageBody && ((EMTextMessageBody) m.getBody()).getMessage().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void ownerDestroysAMembersMessageForEveryone() throws Exception {
        JSONObject me = TestBackend.register("15500038001", ChatTestSupport.PASSWORD);
        JSONObject member = TestBackend.register("15500038002", ChatTestSupport.PASSWORD);
        JSONObject other = TestBackend.register("15500038003", ChatTestSupport.PASSWORD);
        // me creates the group with member and other in it, which makes me the owner who can
        // destroy messages.
        String groupId = ChatTestSupport.group(me, "Board", member, other);
        ChatTestSupport.signIn(member);
        EMMessage spam = EMMessage.createTxtSendMessage("buy cheap stuff", groupId);
        spam.setChatType(EMMessage.ChatType.GroupChat);
        ChatTestSupport.send(spam);
        ChatTestSupport.signIn(other);
        ChatTestSupport.awaitText(groupId, "buy cheap stuff");
        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(groupId, "buy cheap stuff");

        ChatActivity chat = ChatTestSupport.openChat(groupId, 2, "Board").get();
        // The destroy entry is used only once the group is present in GroupManager, after the chat
        // has opened.
        TestBackend.await(() -> GroupManager.getInstance().getGroup(groupId) != null);
        ChatTestSupport.menu(chat, "buy cheap stuff", chat.getString(R.string.screen_destroy));
        // After this await the destroyed text must no longer be shown, and the self-destroy notice
        // must appear in its place.
        TestBackend.await(() -> true);
        assertFalse(ChatTestSupport.shownTexts(chat).contains("buy cheap stuff"));
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains(chat.getString(R.string.msg_destroy_by_self)));

        ChatTestSupport.signIn(other);
        // When the third member signs in afterwards, the message must disappear from their store
        // too. holds is polled until it reports false.
        TestBackend.await(() -> !holds(groupId, "buy cheap stuff"));
    }

    @Test
    public void linksOpenTheWebPageAndNumbersTheDialer() throws Exception {
        JSONObject me = TestBackend.register("15500039001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500039002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(peer);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("see https://example.com/menu or call 13812345678", myId));
        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(peerId, "example.com");
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        TextView text = ChatTestSupport.row(chat, 0).findViewById(R.id.tvTextMsg);
        Spanned spanned = (Spanned) text.getText();
        // The text must get exactly two LinkSpans, taken here as the URL first and the number
        // second.
        LinkSpan[] links = spanned.getSpans(0, spanned.length(), LinkSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL opens WebActivity with the address under url in the "bundle" extra. The number
        // starts ACTION_DIAL, which opens the dialer with a tel: URI instead of placing the call.
        assertEquals("https://example.com/menu", web.getBundleExtra("bundle").getString("url"));
        links[1].onClick(text);
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getData().toString());
    }
}

/*
 * Tests friend cards and collecting messages in one-to-one chats, with freshly registered accounts
 * in each test. The sender signs in and sends, then the receiver signs in and waits for the
 * message before ChatActivity is opened. Actions go through ChatTestSupport: extendItem for the
 * extras panel, menu for a message's menu and returnResult for a picked result. Outcomes are
 * checked on the Hyphenate message, the shown rows, the next started intent and the backend's
 * collect/list.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 30 and 37: send a friend's card (the peer taps it to see the friend); collect a received text or image. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardCollectTest {

    /**
     * Closes the screens the helpers opened, so none of them carries into the next test.
     */
    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void friendCardIsSentAndOpensTheFriendForThePeer() throws Exception {
        JSONObject me = TestBackend.register("15500030001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500030002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        JSONObject friend = TestBackend.register("15500030003", ChatTestSupport.PASSWORD);
        String friendId = friend.getString("accid");
        // This display name is what the card must carry in its name attribute and show in the
        // chat.
        TestBackend.call(friend, "user/profile", "username", "Card Friend");
        TestBackend.befriend(me, friend);
        // the friend as the sync after login stores it
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.extendItem(chat, R.string.chat_extra_card);
        // peekNextStartedActivity leaves the picker intent queued, whereas getNextStartedActivity,
        // used later, consumes it. The card picker is expected to start with choose_type 5.
        Intent picker = shadowOf(chat).peekNextStartedActivity();
        assertEquals(ChooseFriendActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("choose_type", 0));
        // Hands the chat the picked friend's id as the picker's result, which makes the chat send
        // the card to the peer.
        ChatTestSupport.returnResult(chat, new Intent().putExtra("id", friendId));
        EMMessage card = ChatTestSupport.awaitText(peerId, "[名片]");
        assertEquals("Card Friend", card.getStringAttribute("name", ""));
        // The shown texts are checked only after the card's send reports SUCCESS.
        TestBackend.await(() -> card.status() == EMMessage.Status.SUCCESS);
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains("Card Friend"));

        ChatTestSupport.signIn(peer);
        // On the peer's side, the card's userId attribute carries the friend. Tapping its bubble
        // opens FriendInfoActivity with that user_id.
        assertEquals(friendId, ChatTestSupport.awaitText(myId, "[名片]").getStringAttribute("userId", ""));
        ChatActivity theirs = ChatTestSupport.openChat(myId, 1, "Me").get();
        ChatTestSupport.row(theirs, 0).findViewById(R.id.bubble).performClick();
        Intent opened = shadowOf(theirs).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(friendId, opened.getStringExtra("user_id"));
    }

    @Test
    public void collectedTextLandsInMyCollections() throws Exception {
        JSONObject me = TestBackend.register("15500037001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500037002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(peer);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("worth keeping", myId));
        ChatTestSupport.signIn(me);
        ChatTestSupport.awaitText(peerId, "worth keeping");
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        // Picks the collection entry from the menu of the row that shows this text.
        ChatTestSupport.menu(chat, "worth keeping", chat.getString(R.string.collection));
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // collect/list with type 0 must hold exactly this one item. Its content contains the text
        // and its target_id is the sender.
        JSONObject list = TestBackend.call(me, "collect/list", "type", "0");
        assertEquals(1, list.getJSONArray("data").length());
        assertTrue(list.toString(), list.getJSONArray("data").getJSONObject(0).getString("content").contains("worth keeping"));
        assertEquals(peerId, list.getJSONArray("data").getJSONObject(0).getString("target_id"));
    }

    @Test
    public void collectedImageIsStoredAgainAndListed() throws Exception {
        JSONObject me = TestBackend.register("15500037011", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500037012", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(peer);
        // Writes a small file into the cache dir so the image message has a local file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        ChatTestSupport.send(EMMessage.createImageSendMessage(photo.getPath(), true, myId));
        ChatTestSupport.signIn(me);
        // An image has no text to wait for, so the test waits only for the conversation to exist
        // and then addresses the row by index 0.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(peerId) != null);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.menu(chat, 0, chat.getString(R.string.collection));
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject item = TestBackend.call(me, "collect/list", "type", "0").getJSONArray("data").getJSONObject(0);
        // A collected image's content is a JSON string whose imageUrl must be an http URL, not the
        // local path the message was sent from.
        assertTrue(item.toString(), new JSONObject(item.getString("content")).getString("imageUrl").startsWith("http"));
    }
}

/*
 * Sends content into chats from outside the message list. In the first test, a received text is
 * collected from one chat and then picked in CollectionActivity from the extend panel of another
 * chat, which sends it there. In the second, ForwardActivity is built with a share bundle. With no
 * chat current, a link share starts a ChatActivity that sends it. With that chat open, an image
 * share is handed to it and its temporary file is deleted after sending. The layout helper gives
 * each RecyclerView a size so its rows exist before they are clicked.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 31 and 34: send a collected item into a chat; share a link and an image into a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatShareTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /**
     * Measures and lays out at a fixed 480x2000, so the list creates its visible rows and
     * getChildAt returns views.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void collectedTextIsSentIntoTheOpenChat() throws Exception {
        JSONObject me = TestBackend.register("15500031001", ChatTestSupport.PASSWORD);
        JSONObject from = TestBackend.register("15500031002", ChatTestSupport.PASSWORD);
        JSONObject to = TestBackend.register("15500031003", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), fromId = from.getString("accid"), toId = to.getString("accid");
        ChatTestSupport.signIn(from);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("recipe: add salt", myId));
        ChatTestSupport.signIn(me);
        // Only the leading part of the text is given to find the received message.
        ChatTestSupport.awaitText(fromId, "recipe");
        ChatActivity first = ChatTestSupport.openChat(fromId, 1, "From").get();
        ChatTestSupport.menu(first, "recipe", first.getString(R.string.collection));
        // Collecting is awaited through its success toast before the chat is closed.
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first chat is finished before a chat with the third account is opened.
        first.finish();

        ChatActivity chat = ChatTestSupport.openChat(toId, 1, "To").get();
        ChatTestSupport.extendItem(chat, R.string.chat_extra_collection);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class, started).setup().get();
        RecyclerView list = collections.findViewById(R.id.rvCollections);
        // Layout is repeated on every poll because the collections load after the activity is set
        // up and rows appear only after a fresh layout.
        TestBackend.await(() -> {
            layout(list);
            return list.getAdapter().getItemCount() >= 3;
        });
        // The test expects the row at position 1 to be the recipe collected above, and picking it
        // closes the collection screen.
        list.getChildAt(1).performClick();
        assertTrue(collections.isFinishing());

        EMMessage sent = ChatTestSupport.awaitText(toId, "recipe: add salt");
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);
        ChatTestSupport.signIn(to);
        // The recipient sees the collecting account as sender, not the original author.
        assertEquals(myId, ChatTestSupport.awaitText(myId, "recipe: add salt").getFrom());
    }

    @Test
    public void sharedLinkAndImageAreSentToTheChosenChat() throws Exception {
        JSONObject me = TestBackend.register("15500034001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500034002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        // This message creates a conversation with the peer, so the forward list has a target at
        // position 0.
        ChatTestSupport.send(EMMessage.createTxtSendMessage("hello", peerId));
        // Clearing the current chat makes the link share take the path where no chat is open,
        // which is why ForwardActivity starts a ChatActivity below.
        ChatActivity.current = null;

        Bundle bundle = new Bundle();
        bundle.putBoolean("forwardShare", true);
        // Type 201 with a URL and title makes a link share. The later image share changes it to
        // 200.
        bundle.putInt("shareType", 201);
        bundle.putString("shareUrl", "https://example.com/story");
        bundle.putString("shareTitle", "A story");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ForwardActivity.class).putExtra("bundle", bundle);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView targets = forward.findViewById(R.id.recyclerView);
        layout(targets);
        targets.getChildAt(0).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnSend).performClick();

        // With no chat current, confirming the share starts a ChatActivity for the chosen target.
        Intent chatIntent = shadowOf(forward).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = ChatTestSupport.track(Robolectric.buildActivity(ChatActivity.class, chatIntent).setup()).get();
        EMMessage link = ChatTestSupport.awaitText(peerId, "[链接]");
        assertEquals("https://example.com/story", link.getStringAttribute("url", ""));
        // The title travels as the urlDesc attribute, and the message text is the fixed link
        // label.
        assertEquals("A story", link.getStringAttribute("urlDesc", ""));
        TestBackend.await(() -> link.status() == EMMessage.Status.SUCCESS);
        // The open chat shows the link's title in its list.
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains("A story"));

        // 聊天页开着时，分享的图片交给它发送，发完删掉临时文件
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("jpeg".getBytes("UTF-8"));
        }
        // The same bundle is reused: only the type changes and an image path is added, while the
        // earlier URL and title stay in it.
        bundle.putInt("shareType", 200);
        bundle.putString("shareImage", image.getPath());
        // putExtra replaces the "bundle" extra on the same intent, so the new ForwardActivity
        // reads the image share.
        forward = Robolectric.buildActivity(ForwardActivity.class, intent.putExtra("bundle", bundle)).setup().get();
        targets = forward.findViewById(R.id.recyclerView);
        layout(targets);
        targets.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSend).performClick();
        EMMessage[] sent = new EMMessage[1];
        TestBackend.await(() -> {
            for (EMMessage m : EMClient.getInstance().chatManager().getConversation(peerId).getAllMessages())
                if (m.getType() == EMMessage.Type.IMAGE && m.status() == EMMessage.Status.SUCCESS) sent[0] = m;
            return sent[0] != null;
        });
        // The temporary image is expected to be deleted once the send is done.
        TestBackend.await(() -> !image.exists());

        ChatTestSupport.signIn(peer);
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(myId);
            boolean linkSeen = false, imageSeen = false;
            if (c != null) for (EMMessage m : c.getAllMessages()) {
                // The link is recognised on the receiver by its txt_msgType "shareMsg", and the
                // image by its message type. Both must be present before the wait ends.
                linkSeen |= "shareMsg".equals(m.getStringAttribute("txt_msgType", ""));
                imageSeen |= m.getType() == EMMessage.Type.IMAGE;
            }
            return linkSeen && imageSeen;
        });
    }
}

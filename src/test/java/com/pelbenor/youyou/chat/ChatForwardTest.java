/*
 * Forwards a received text through ForwardActivity and shows that a flash image is refused. In the
 * first test, one account receives a text and also sends one to a third account, so it has two
 * recent conversations. From the open chat it picks forward on the received row and builds
 * ForwardActivity from the captured intent. It lays out the target list, taps the newest target
 * and confirms in the popup. It then checks the copy as the third account. The second test sends a
 * flash image and checks that forward shows a toast and starts nothing.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;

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
import java.util.ArrayList;
import java.util.Collections;

/** Job 33: forward a received message to another recent chat; flash images cannot be forwarded. */
@RunWith(RobolectricTestRunner.class)
public class ChatForwardTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void forwardedTextReachesTheChosenChat() throws Exception {
        JSONObject me = TestBackend.register("15500033001", ChatTestSupport.PASSWORD);
        JSONObject from = TestBackend.register("15500033002", ChatTestSupport.PASSWORD);
        JSONObject to = TestBackend.register("15500033003", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), fromId = from.getString("accid"), toId = to.getString("accid");
        ChatTestSupport.signIn(from);
        ChatTestSupport.send(EMMessage.createTxtSendMessage("pass this on", myId));
        ChatTestSupport.signIn(me);
        // Sending to a third account creates the second recent conversation and makes it the
        // newest, which puts it at list position 0.
        ChatTestSupport.send(EMMessage.createTxtSendMessage("hi", toId));
        // Waiting for the received text makes sure the conversation exists before the chat is
        // opened on it.
        ChatTestSupport.awaitText(fromId, "pass this on");

        ChatActivity chat = ChatTestSupport.openChat(fromId, 1, "From").get();
        // This overload finds the row by its text rather than by position.
        ChatTestSupport.menu(chat, "pass this on", chat.getString(R.string.forward));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not start the captured intent, so ForwardActivity is built from it to
        // run its screen.
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, next).setup().get();
        RecyclerView targets = forward.findViewById(R.id.recyclerView);
        // Measuring at 480x2000 and laying out creates the row views. Without it getChildCount
        // would be 0 and there would be nothing to click.
        targets.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 480, 2000);
        assertEquals(2, targets.getChildCount());
        // 最近的会话在前：刚打开的聊天没有新消息，发给 to 的那条更新
        targets.getChildAt(0).performClick();
        // The confirm popup is looked up through the application shadow once it appears, rather
        // than read straight after the click.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnSend).performClick();
        // ForwardActivity closes itself once the send is confirmed.
        assertTrue(forward.isFinishing());

        EMMessage copy = ChatTestSupport.awaitText(toId, "pass this on");
        // The copy must reach SUCCESS before signing in as the recipient, or it might not have
        // left this account.
        TestBackend.await(() -> copy.status() == EMMessage.Status.SUCCESS);
        ChatTestSupport.signIn(to);
        // On the recipient's side the copy comes from the forwarding account, not from the
        // original sender.
        assertEquals(myId, ChatTestSupport.awaitText(myId, "pass this on").getFrom());
    }

    @Test
    public void flashImageIsNotForwarded() throws Exception {
        JSONObject me = TestBackend.register("15500033011", ChatTestSupport.PASSWORD);
        String peerId = TestBackend.register("15500033012", ChatTestSupport.PASSWORD).getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        ChatTestSupport.extendItem(chat, R.string.chat_extra_second);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flash.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ChatTestSupport.returnResult(chat, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        // The flash image is the only message in this fresh conversation, so index 0 is it.
        EMMessage flash = EMClient.getInstance().chatManager().getConversation(peerId).getAllMessages().get(0);
        TestBackend.await(() -> flash.status() == EMMessage.Status.SUCCESS);

        // This overload picks the row by position, row 0, where the other test picks it by text.
        ChatTestSupport.menu(chat, 0, chat.getString(R.string.forward));
        assertEquals("此类型消息不支持转发", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}

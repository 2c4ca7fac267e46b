package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMMessage;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.bean.Emoji;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 22-23: a BQMM sticker and a GIF picked in the input view are sent with their data, and
 * stickers cannot be forwarded. The BQMM stand-in has no sticker store, so the test hands the
 * picked sticker and GIF to the chat as the keyboard and the GIF row would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void stickerAndGifArriveWithTheirDataAndAreNotForwarded() throws Exception {
        JSONObject me = TestBackend.register("15500022001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500022002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        Emoji emoji = new Emoji();
        ReflectionHelpers.setField(emoji, "emoCode", "e0001");
        ReflectionHelpers.setField(emoji, "emoText", "smile");
        chat.onEmojiSelected(emoji);
        BQMMGif gif = new BQMMGif();
        ReflectionHelpers.setField(gif, "sticker_id", "g42");
        ReflectionHelpers.setField(gif, "sticker_url", "https://gif.example/42.gif");
        ReflectionHelpers.setField(gif, "text", "hi");
        ReflectionHelpers.setField(gif, "is_gif", 1);
        chat.onGifSelected(gif);
        EMMessage sentGif = ChatTestSupport.awaitText(peerId, "[hi]");
        TestBackend.await(() -> sentGif.status() == EMMessage.Status.SUCCESS);

        ChatTestSupport.signIn(peer);
        EMMessage face = ChatTestSupport.awaitText(myId, "[smile]");
        assertEquals("facetype", face.getStringAttribute("txt_msgType", ""));
        assertEquals("e0001", face.getJSONArrayAttribute("msg_data").getJSONArray(0).getString(0));
        EMMessage got = ChatTestSupport.awaitText(myId, "[hi]");
        assertEquals("webtype", got.getStringAttribute("txt_msgType", ""));
        assertEquals("https://gif.example/42.gif", got.getJSONObjectAttribute("msg_data").getString("sticker_url"));

        ChatActivity theirs = ChatTestSupport.openChat(myId, 1, "Me").get();
        ChatTestSupport.menu(theirs, 1, theirs.getString(R.string.forward));
        assertEquals("此类型消息不支持转发", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(theirs).getNextStartedActivity());
    }
}

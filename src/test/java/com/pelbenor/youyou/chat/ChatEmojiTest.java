/*
 * Exercises the emoji keyboard of a one-to-one ChatActivity between two backend accounts. Setup
 * signs in one account, opens a chat with the other and taps the emoji toggle, so every test
 * starts with the keyboard at R.id.bqmmKeyBoard showing. Each test taps keys found by their text
 * and sends. It waits for the outgoing copy to reach SUCCESS, then signs in as the peer and checks
 * the received copies' txt_msgType and msg_data attributes. The GIF test also tries to forward the
 * received message from the peer's chat. closeAll runs after each test so no screen carries over.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Jobs 22-23: a sticker and an emoji picked in the BQMM keyboard, and a GIF picked above the
 * input, reach the other account with their data; stickers cannot be forwarded.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {

    /**
     * Kept as a field because each test signs in as this account after sending.
     */
    private JSONObject peer;
    private String myId, peerId;
    private ChatActivity chat;

    @Before
    public void openTheEmojiKeyboard() throws Exception {
        // Both accounts come from identical calls, and the tests use the two results as separate
        // sender and receiver ids.
        JSONObject me = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        peer = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        myId = me.getString("accid");
        peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        // Runs only after openChat has returned the activity, since the tap needs its view tree.
        TestApp.tap(chat, R.id.ivEmojiNormal);
    }

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /** The keyboard's key showing that text, or the sticker it names. */
    private View key(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Both flags are set, so a key that shows no text but carries a content description still
        // matches. If nothing matches, get(0) throws and the test fails at this point.
        chat.findViewById(R.id.bqmmKeyBoard).findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void aStickerAndAnEmojiInTheTextArriveWithTheirData() throws Exception {
        // The sticker is tapped before any text is typed, and the assertions below expect it to
        // arrive as its own message with the bracketed name as its text.
        TestApp.tap(key("开心"));
        ((EditText) chat.findViewById(R.id.etMessage)).setText("hi ");
        TestApp.tap(key("😀"));
        TestApp.tap(chat, R.id.btnSend);
        // The trailing space must match what was typed, because the received copy is looked up by
        // the same text.
        EMMessage sent = ChatTestSupport.awaitText(peerId, "hi ");
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);

        ChatTestSupport.signIn(peer);
        EMMessage face = ChatTestSupport.awaitText(myId, "[开心]");
        assertEquals("facetype", face.getStringAttribute("txt_msgType", ""));
        // Only the first element of the first pair is checked, the sticker's data id.
        assertEquals("s1", face.getJSONArrayAttribute("msg_data").getJSONArray(0).getString(0));
        EMMessage mixed = ChatTestSupport.awaitText(myId, "hi ");
        assertEquals("emojitype", mixed.getStringAttribute("txt_msgType", ""));
        // Segments appear in typing order, each as a [text, flag] pair. Typed text "hi " is
        // flagged "0" and the picked emoji is flagged "1", giving [["hi ","0"],["😀","1"]].
        assertEquals("[[\"hi \",\"0\"],[\"😀\",\"1\"]]", mixed.getJSONArrayAttribute("msg_data").toString());
    }

    @Test
    public void aGifPickedAboveTheInputArrivesAndIsNotForwarded() throws Exception {
        TestApp.tap(key("ABC"));
        // Advances the main looper 300 ms so that delayed work showing the GIF popup can run
        // before the popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The popup's first child is the GIF list, and it gets no child views to tap until it is
        // measured and laid out.
        RecyclerView gifs = TestApp.layout((RecyclerView) ((ViewGroup) TestApp.popup().getContentView()).getChildAt(0), 300);
        // Taps the first inner view of the first GIF cell, which the test expects to send the
        // "[哈哈]" message.
        TestApp.tap(((ViewGroup) gifs.getChildAt(0)).getChildAt(0));
        EMMessage sent = ChatTestSupport.awaitText(peerId, "[哈哈]");
        TestBackend.await(() -> sent.status() == EMMessage.Status.SUCCESS);

        ChatTestSupport.signIn(peer);
        EMMessage got = ChatTestSupport.awaitText(myId, "[哈哈]");
        assertEquals("webtype", got.getStringAttribute("txt_msgType", ""));
        // For this type, msg_data is read as a JSON object with a data_id, not as the array of
        // pairs used for stickers and emoji.
        assertEquals("g1", got.getJSONObjectAttribute("msg_data").getString("data_id"));

        ChatActivity theirs = ChatTestSupport.openChat(myId, 1, "Me").get();
        // Opens the long-press menu on row 0, the only message in the receiver's chat, and picks
        // the forward entry.
        ChatTestSupport.menu(theirs, 0, theirs.getString(R.string.forward));
        assertEquals("此类型消息不支持转发", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the refusal comes before any forward screen.
        assertEquals(null, shadowOf(theirs).getNextStartedActivity());
    }
}

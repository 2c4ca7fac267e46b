/*
 * Tests two parts of the chat input. The first records and sends a voice message. The second
 * starts voice and video calls from the extend panel. The recording test switches to voice mode,
 * presses and releases the hold button with synthetic touch events, and supplies the recorded file
 * and its playback length by hand; it then checks the length the receiver sees. The call test
 * opens a two-option popup from the panel's call item. The top option opens the voice call screen
 * and the bottom option the video one; after an IM logout the same tap shows only a toast.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;
import com.pelbenor.youyou.ui.activity.chat.VoiceCallActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 24 and 32: hold to record and send a voice message; start a voice or video call from the panel. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceCallTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    @Test
    public void heldRecordingIsSentAsVoiceWithItsLength() throws Exception {
        JSONObject me = TestBackend.register("15500024001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500024002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        // Switching to voice mode shows the hold-to-talk button, which is checked to be visible.
        chat.findViewById(R.id.ivSetModeVoice).performClick();
        View hold = chat.findViewById(R.id.btnAudio);
        assertEquals(View.VISIBLE, hold.getVisibility());

        // Both events share the down time t, so they form one gesture, and the release is stamped
        // 1100 ms after the press.
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 麦克风录下的内容：shadow 的 MediaRecorder 不写文件，这里代它写，并给出 3 秒的时长
        File voice = ReflectionHelpers.getField(hold, "voiceFile");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes("UTF-8"));
        }
        // The MediaPlayer shadow reports 3000 ms for this path, and that duration is what the
        // receiver later sees as a length of 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The real sleep matches the gap in event times, so the wall clock has also moved on by at
        // least 1100 ms at release.
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, 5, 0));

        EMMessage[] sent = new EMMessage[1];
        // Waits in the sender's conversation for a voice message that reached SUCCESS before
        // switching accounts.
        TestBackend.await(() -> {
            for (EMMessage m : EMClient.getInstance().chatManager().getConversation(peerId).getAllMessages())
                if (m.getType() == EMMessage.Type.VOICE && m.status() == EMMessage.Status.SUCCESS) sent[0] = m;
            return sent[0] != null;
        });
        ChatTestSupport.signIn(peer);
        EMMessage[] got = new EMMessage[1];
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(myId);
            if (c != null) for (EMMessage m : c.getAllMessages()) if (m.getType() == EMMessage.Type.VOICE) got[0] = m;
            return got[0] != null;
        });
        // 3000 ms arrives as a length of 3, counted in seconds.
        assertEquals(3, ((EMVoiceMessageBody) got[0].getBody()).getLength());
    }

    /**
     * Opens the panel's call item, waits for the options popup to show, and taps the top view for
     * position 0 or the bottom view for any other value. It then checks that the tap closed the
     * popup.
     */
    private static void tapCallOption(ChatActivity chat, int position) throws Exception {
        ChatTestSupport.extendItem(chat, R.string.chat_extra_call);
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(position == 0 ? R.id.tvTop : R.id.tvBottom).performClick();
        assertFalse(options.isShowing());
    }

    @Test
    public void callOptionsOpenTheCallScreensOnlyWhenConnected() throws Exception {
        JSONObject me = TestBackend.register("15500032001", ChatTestSupport.PASSWORD);
        String peerId = TestBackend.register("15500032002", ChatTestSupport.PASSWORD).getString("accid");
        ChatTestSupport.signIn(me);
        // Storage and camera permissions are granted before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        tapCallOption(chat, 0);
        // Reading the started intent consumes it, so the next read sees only the video start.
        Intent voice = shadowOf(chat).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(peerId, voice.getStringExtra("username"));
        // The default here is true, so the check passes only if the extra is present and false.
        assertFalse(voice.getBooleanExtra("isComingCall", true));

        tapCallOption(chat, 1);
        assertEquals(VideoCallActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // After the IM logout, the voice option shows the not-connected toast and starts no screen
        // at all.
        EMClient.getInstance().logout(true);
        tapCallOption(chat, 0);
        assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}

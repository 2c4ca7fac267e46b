/*
 * Covers two media paths of ChatActivity: a burn-after-reading image and a picked video. Each test
 * sends from one account through an extend-panel item and the picker's result, then signs in as
 * the other account to check the received copy and what tapping its bubble opens. The file helper
 * writes small placeholder files into the cache dir. The only helper polls a conversation until a
 * message of a given type is ready on either side. The flash test tracks the image's "type"
 * attribute from "1" to "2" after one viewing. The video test registers a frame and a duration for
 * one clip only, so another clip without them is refused.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.SecondImageActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Jobs 26-27: a burn-after-reading image is seen once then destroyed; a picked video is sent with
 * its thumb and opens on the other account, a clip with no frame is refused and stays unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlashVideoTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /**
     * Writes a few text bytes, not real media, under the given name in the cache dir and returns
     * the path. Calling it again with the same name overwrites the file.
     */
    private static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("bytes of " + name).getBytes("UTF-8"));
        }
        return f.getPath();
    }

    /**
     * Keeps the last message of the type in iteration order, using a one-slot array because the
     * lambda cannot assign a local. A received message is accepted as soon as it exists, while an
     * outgoing one must reach SUCCESS, so the same helper serves both sides. A missing
     * conversation just keeps it polling.
     */
    private static EMMessage only(String conversationId, EMMessage.Type type) throws Exception {
        EMMessage[] got = new EMMessage[1];
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId);
            if (c != null) for (EMMessage m : c.getAllMessages()) if (m.getType() == type) got[0] = m;
            return got[0] != null && (got[0].direct() == EMMessage.Direct.RECEIVE || got[0].status() == EMMessage.Status.SUCCESS);
        });
        return got[0];
    }

    @Test
    public void flashImageIsViewedOnceThenDestroyed() throws Exception {
        JSONObject me = TestBackend.register("15500026001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500026002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();
        // Choosing the flash item before returnResult makes the picked image go out on the flash
        // path, not as an ordinary photo.
        ChatTestSupport.extendItem(chat, R.string.chat_extra_second);
        LocalMedia media = new LocalMedia();
        media.setPath(file("secret.jpg"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        ChatTestSupport.returnResult(chat, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The sender's copy carries type "1" right after sending.
        assertEquals("1", only(peerId, EMMessage.Type.IMAGE).getStringAttribute("type", ""));
        // The sender's chat is closed before switching accounts.
        chat.finish();

        ChatTestSupport.signIn(peer);
        assertEquals("1", only(myId, EMMessage.Type.IMAGE).getStringAttribute("type", ""));
        ChatActivity theirs = ChatTestSupport.openChat(myId, 1, "Me").get();
        // Clicking the bubble of an unviewed flash image starts an activity instead of opening it
        // in place, and that started intent is captured next.
        ChatTestSupport.row(theirs, 0).findViewById(R.id.bubble).performClick();
        Intent viewer = shadowOf(theirs).getNextStartedActivity();
        assertEquals(SecondImageActivity.class.getName(), viewer.getComponent().getClassName());

        // Robolectric does not launch the started intent, so the viewer is built from it here.
        SecondImageActivity seen = Robolectric.buildActivity(SecondImageActivity.class, viewer).setup().get();
        long t = SystemClock.uptimeMillis();
        // Down and up share down time t, with the release event timed at t + 1000, a one-second
        // press on the blurred image.
        seen.findViewById(R.id.ivBlur).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seen.findViewById(R.id.ivBlur).dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(seen.isFinishing());
        // After one viewing, the receiver's copy has changed from "1" to "2".
        assertEquals("2", only(myId, EMMessage.Type.IMAGE).getStringAttribute("type", ""));

        ChatTestSupport.row(theirs, 0).findViewById(R.id.bubble).performClick();
        // A second click on the same bubble shows this toast rather than opening the viewer again.
        assertEquals("秒图已销毁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoArrivesAndOpensButAClipWithoutAFrameIsRefusedAndNotSentLater() throws Exception {
        JSONObject me = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.account("1550", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        String video = file("clip.mp4");
        // Only this clip path gets a frame and a duration. The blank.mp4 picked below has neither,
        // which is what makes it fail.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // A duration of 15400 ms is expected to arrive in the body as 15, that is, whole seconds.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "15400");
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.extendItem(chat, R.string.chat_extra_video);
        ChatTestSupport.pick(chat, file("blank.mp4"));
        // The clip without a frame is refused with this toast and no video message is created.
        assertEquals("获取封面图失败，请重试...", ShadowToast.getTextOfLatestToast());
        ChatTestSupport.extendItem(chat, R.string.chat_extra_photo);
        // A photo is sent between the refused clip and the good one. The count of 2 checked later
        // shows the refused clip was not sent along with later messages.
        ChatTestSupport.pick(chat, file("photo.jpg"));
        only(peerId, EMMessage.Type.IMAGE);
        ChatTestSupport.extendItem(chat, R.string.chat_extra_video);
        ChatTestSupport.pick(chat, video);
        only(peerId, EMMessage.Type.VIDEO);

        ChatTestSupport.signIn(peer);
        EMVideoMessageBody body = (EMVideoMessageBody) only(myId, EMMessage.Type.VIDEO).getBody();
        assertEquals(15, body.getDuration());
        // An http thumbnail URL shows the extracted frame was uploaded with the video.
        assertTrue(body.getThumbnailUrl().startsWith("http"));
        ChatActivity theirs = ChatTestSupport.openChat(myId, 1, "Me").get();
        // Exactly the photo and the good video, nothing from the refused clip.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(myId).getAllMessages().size());
        // Row 1 is the video because the photo was sent first and sits at row 0.
        ChatTestSupport.row(theirs, 1).findViewById(R.id.bubble).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(theirs).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Sends photos, a location and files from ChatActivity's extend panel and checks the copies on the
 * receiving account. Each test picks an item with extendItem and feeds a result back into the
 * chat. The location test instead drives AMapLocationActivity and passes its result back by hand.
 * awaitSent waits until the sender's conversation holds exactly the expected number of successful
 * messages. Only then does receivedBy sign in as the peer and wait for a message of the type, so
 * sending has finished before the account switch. The file test also checks that a missing path is
 * refused with a toast.
 */
package com.pelbenor.youyou.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.bean.FileInfo;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/** Jobs 25, 28, 29: photos, a location and files picked from the extend panel reach the other account. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @After
    public void closeScreens() {
        ChatTestSupport.closeAll();
    }

    /**
     * Writes the given text as UTF-8 into a cache-dir file, replacing any file of that name, and
     * returns the File.
     */
    private static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    /** Waits for the peer (signed in next) to hold a message of that type from me; answers it. */
    private static EMMessage receivedBy(JSONObject peer, String myId, EMMessage.Type type) throws Exception {
        // Signing in as the peer replaces the sender's session, so callers call this only after
        // awaitSent has seen every send succeed.
        ChatTestSupport.signIn(peer);
        EMMessage[] got = new EMMessage[1];
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(myId);
            // Keeps the last message of the type in iteration order. A null conversation, one not
            // yet received, keeps the wait polling.
            if (c != null) for (EMMessage m : c.getAllMessages()) if (m.getType() == type) got[0] = m;
            return got[0] != null;
        });
        return got[0];
    }

    /**
     * The count must equal count exactly, so one extra successful message keeps this waiting just
     * as one missing message does.
     */
    private static void awaitSent(String peerId, int count) throws Exception {
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(peerId);
            int n = 0;
            if (c != null) for (EMMessage m : c.getAllMessages()) if (m.status() == EMMessage.Status.SUCCESS) n++;
            return n == count;
        });
    }

    @Test
    public void pickedPhotosAreSentAsOriginalImages() throws Exception {
        JSONObject me = TestBackend.register("15500025001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500025002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.extendItem(chat, R.string.chat_extra_photo);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two photos go out as two separate messages, which is why awaitSent below expects 2.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(file(name, "jpeg bytes " + name).getPath());
            picked.add(media);
        }
        ChatTestSupport.returnResult(chat, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        awaitSent(peerId, 2);

        EMMessage got = receivedBy(peer, myId, EMMessage.Type.IMAGE);
        // Photos sent this way carry type "0", where the flash-image tests see "1" and then "2".
        assertEquals("0", got.getStringAttribute("type", ""));
        // An http remote URL shows the picked file was uploaded.
        assertTrue(((EMImageMessageBody) got.getBody()).getRemoteUrl().startsWith("http"));
    }

    @Test
    public void currentLocationIsSentWithItsAddressAndThumb() throws Exception {
        JSONObject me = TestBackend.register("15500028001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500028002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        // LocationHelper keeps the location client of the first app of this sandbox: its device is the one to move
        Application app = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(LocationHelper.class, "client"), "context");
        // Permissions are granted to both that application and the current one, since the location
        // client may hold a different context from the test's.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is enabled and a fix is pushed into the client's LocationManager before the chat
        // opens, so a last known position already exists.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.extendItem(chat, R.string.chat_extra_location);
        // The location item does not send anything itself. It starts the picker, and the started
        // intent is captured here.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(AMapLocationActivity.class.getName(), started.getComponent().getClassName());
        AMapLocationActivity picker = Robolectric.buildActivity(AMapLocationActivity.class, started).setup().get();
        // A second fix is pushed after the picker is set up, so one arrives while it is running.
        shadowOf(manager).simulateLocation(here);
        // Waits until the picker has filled its POI text before pressing send.
        TestBackend.await(() -> ((android.widget.TextView) picker.findViewById(R.id.tvPoi)).getText().length() > 0);
        picker.findViewById(R.id.btnSendLocation).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back to the chat by hand. The chat sends the location only
        // when it receives this RESULT_OK result.
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        awaitSent(peerId, 1);

        EMMessage got = receivedBy(peer, myId, EMMessage.Type.LOCATION);
        EMLocationMessageBody body = (EMLocationMessageBody) got.getBody();
        // Coordinates are compared with a tolerance of 1e-6 degrees, so 31.2304 must come back to
        // within about six decimal places.
        assertEquals(31.2304, body.getLatitude(), 1e-6);
        assertEquals(121.4737, body.getLongitude(), 1e-6);
        assertNotNull(got.getStringAttribute("map_thumb", null));
    }

    @Test
    public void chosenFilesAreSentAndMissingOnesAreRefused() throws Exception {
        JSONObject me = TestBackend.register("15500029001", ChatTestSupport.PASSWORD);
        JSONObject peer = TestBackend.register("15500029002", ChatTestSupport.PASSWORD);
        String myId = me.getString("accid"), peerId = peer.getString("accid");
        ChatTestSupport.signIn(me);
        ChatActivity chat = ChatTestSupport.openChat(peerId, 1, "Peer").get();

        ChatTestSupport.extendItem(chat, R.string.chat_extra_file);
        HashSet<FileInfo> files = new HashSet<>();
        FileInfo report = new FileInfo();
        report.setFilePath(file("report.txt", "quarterly numbers").getPath());
        report.setFileName("report.txt");
        files.add(report);
        // Files come back as a HashSet of FileInfo under the "sendSelectedFiles" extra.
        ChatTestSupport.returnResult(chat, new Intent().putExtra("sendSelectedFiles", files));
        awaitSent(peerId, 1);
        // The shown texts are passed as the failure message, so a missing file name shows what the
        // list held instead.
        assertTrue(ChatTestSupport.shownTexts(chat).toString(), ChatTestSupport.shownTexts(chat).contains("report.txt"));

        ChatTestSupport.extendItem(chat, R.string.chat_extra_file);
        HashSet<FileInfo> gone = new HashSet<>();
        FileInfo missing = new FileInfo();
        // Only a path is set, and it points nowhere, so this file is refused before any message is
        // made.
        missing.setFilePath("/no/such/file.txt");
        gone.add(missing);
        ChatTestSupport.returnResult(chat, new Intent().putExtra("sendSelectedFiles", gone));
        // No second awaitSent follows, so only the toast shows the refusal.
        assertEquals("文件不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        EMMessage got = receivedBy(peer, myId, EMMessage.Type.FILE);
        // The last FILE message the peer holds is still report.txt, because the missing file never
        // produced a message.
        assertEquals("report.txt", ((EMFileMessageBody) got.getBody()).getFileName());
    }
}

/*
 * Runs a full forward-and-collect path for a picture from a friend's moments. Two registered users
 * are made friends, and one message from the friend makes sure a conversation exists. The friend
 * shares a moment whose picture is served by the test backend. The moments room is opened, its
 * picture tapped, and the resulting viewer's long-press menu is used first to forward into the
 * chat and then to collect. Finally the user logs out and logs in as the friend to check the image
 * arrived. Native graphics mode gives real bitmaps, so the 300-pixel width can be checked on the
 * downloaded picture itself.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentRoomActivity;
import com.pelbenor.youyou.ui.pop.PopupListDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Jobs 165 and 34: a photo opened from a friend's moments page offers Forward and Collect in its
 * long-press menu; forwarded into the chat with the friend, the picture is sent there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoForwardTest {

    /** Long-presses the photo and picks the menu item with that label. */
    private static void menu(PhotoBrowseActivity viewer, int label) throws Exception {
        // A one-element array lets the waiting lambda keep the dialog it found.
        Dialog[] shown = new Dialog[1];
        // Resetting first means an older dialog cannot satisfy the wait.
        ShadowDialog.reset();
        // The decor view is passed as the long-pressed view.
        viewer.onLongClick(viewer.getWindow().getDecorView());
        TestBackend.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PopupListDialog);
        ListView items = shown[0].findViewById(R.id.listView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Menu entries are plain strings in the adapter, so they are compared with the
            // resolved label text.
            if (viewer.getString(label).equals(items.getAdapter().getItem(i))) {
                // The position is passed both as the item position and as the item id.
                items.performItemClick(items, i, i);
                return;
            }
        }
        // Reaching here means no entry matched; the error names the label that was missing.
        throw new AssertionError("no " + viewer.getString(label));
    }

    /** A viewer an earlier test left open takes the sticky event first, as an open one would in the app: close those. */
    private static void closeLeftoverViewers() {
        // EventBus keeps its subscribers in a private map read by reflection. The keys are copied
        // first because unregistering removes entries from that map, which would break a live
        // iteration.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object each : new ArrayList<>(subscribers.keySet())) {
            if (each instanceof PhotoBrowseActivity) EventBus.getDefault().unregister(each);
        }
    }

    @Test
    public void aMomentPhotoIsForwardedAndCollected() throws Exception {
        JSONObject friend = TestBackend.register("13916516501", "secret1");
        JSONObject me = TestBackend.register("13916516502", "secret1");
        TestBackend.befriend(me, friend);
        Calls.im(friend.getString("accid"), me.getString("accid"), "see my moments");
        TestApp.logIn("13916516502", "secret1");
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(friend.getString("accid")) != null);
        ChatActivity.current = null;
        // The picture is the friend's QR image served by the test backend, so the later 300-pixel
        // width checks refer to this file.
        String photo = "http://127.0.0.1:" + TestBackend.get().port() + "/qr/user/" + friend.getString("accid") + ".png";
        TestBackend.call(friend, "moment/share", "contents", "look", "imgs_url", photo);

        Bundle extras = new Bundle();
        extras.putString("user_id", friend.getString("accid"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentRoomActivity.class).putExtra("bundle", extras);
        closeLeftoverViewers();
        MomentRoomActivity room = Robolectric.buildActivity(MomentRoomActivity.class, intent).setup().get();
        RecyclerView list = room.findViewById(R.id.recyclerView);
        // The list is laid out at a height of 4000 so that row 0 gets a view holder to tap.
        TestBackend.await(() -> TestApp.layout(list, 4000).getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        TestApp.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSinge));
        Intent open = shadowOf(room).getNextStartedActivity();
        PhotoBrowseActivity viewer = Robolectric.buildActivity(PhotoBrowseActivity.class, open).setup().get();

        menu(viewer, R.string.forward);
        Intent forward = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(200, forward.getBundleExtra("bundle").getInt("shareType"));
        ForwardActivity targets = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
        TestApp.tap(TestApp.layout((RecyclerView) targets.findViewById(R.id.recyclerView), 2000).getChildAt(0));
        // Forwarding needs confirmation: Send in the popup triggers the start of the chat screen
        // used next.
        TestApp.tap(TestApp.popup().getContentView().findViewById(R.id.btnSend));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(targets).getNextStartedActivity()).setup();
        // The forward only counts once an IMAGE message in the friend's conversation reaches
        // SUCCESS status.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(friend.getString("accid")).getAllMessages()
                .stream().anyMatch(m -> m.getType() == EMMessage.Type.IMAGE && m.status() == EMMessage.Status.SUCCESS));
        chat.pause().stop().destroy();

        menu(viewer, R.string.collection);
        // The collect response arrives asynchronously, so the toast text is polled rather than
        // asserted once.
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the backend for my type-0 collections and checks the first entry points at the
        // friend and contains the picture's file name.
        JSONObject saved = TestBackend.call(me, "collect/list", "type", "0").getJSONArray("data").getJSONObject(0);
        assertEquals(friend.getString("accid"), saved.getString("target_id"));
        assertTrue(saved.toString().contains(friend.getString("accid") + ".png"));

        // Switching to the friend's account checks the message from the receiving side, not from
        // the sender's local copy.
        EMClient.getInstance().logout(true);
        TestApp.imLogin(friend.getString("accid"), "secret1");
        EMMessage[] got = new EMMessage[1];
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(me.getString("accid"));
            // The conversation is null until it syncs; got keeps the last message so its body can
            // be inspected after the wait.
            return c != null && (got[0] = c.getLastMessage()).getType() == EMMessage.Type.IMAGE;
        });
        assertEquals(300, ((EMImageMessageBody) got[0].getBody()).getWidth());
        String picture = ((EMImageMessageBody) got[0].getBody()).getRemoteUrl();
        // Downloading the remote URL and decoding it confirms that the stored picture is 300
        // pixels wide, not only the width field in the message.
        assertEquals(300, BitmapFactory.decodeStream(new URL(picture).openStream()).getWidth());
    }
}

/*
 * Toggles the friend chat-info screen's do-not-disturb switch on and off, then turns on its pin
 * switch. Each change is checked in three places: the local SettingsStore lists, the switch state,
 * and the server's lists.
 */
package com.pelbenor.youyou.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15 (and job 13's same toggle): the chat info screen's "do not disturb" switch mutes the
 * conversation, and its "pin" switch pins it, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class MuteTest {

    @Test
    public void switchesMuteUnmuteAndPinTheChat() throws Exception {
        // Gets the shared test backend before any call. Its return value is not used.
        TestBackend.get();
        String token = Calls.signIn("13912150001", "secret").getString("token");
        String friend = TestBackend.register("13912150002", "secret").getString("accid");
        Bundle bundle = new Bundle();
        bundle.putString("user_id", friend);
        // The screen reads the friend's id from the "bundle" extra under "user_id".
        FriendChatInfoActivity info = Robolectric.buildActivity(FriendChatInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), FriendChatInfoActivity.class)
                        .putExtra("bundle", bundle)).setup().get();
        ToggleButton mute = info.findViewById(R.id.tbMsgNotDisturb);

        TestApp.tap(mute);
        // The switch saves to the local list asynchronously. Waiting on that list comes first,
        // then the switch and the server are checked.
        TestBackend.await(() -> SettingsStore.getInstance().getMessageDistureList().contains(friend));
        assertTrue(mute.getToggleStatus());
        // The server check only looks for the friend's id in the JSON text of the no-disturb list.
        assertTrue(TestBackend.post(token, "chat/noDisturbList", "").getJSONArray("data").toString().contains(friend));

        TestApp.tap(mute);
        TestBackend.await(() -> !SettingsStore.getInstance().getMessageDistureList().contains(friend));
        assertFalse(mute.getToggleStatus());
        assertFalse(TestBackend.post(token, "chat/noDisturbList", "").getJSONArray("data").toString().contains(friend));

        ToggleButton pin = info.findViewById(R.id.tbConversationTop);
        // The pin switch follows the same path: the local top list, the switch state, and then the
        // server's chat/topList.
        TestApp.tap(pin);
        TestBackend.await(() -> SettingsStore.getInstance().getTopList().contains(friend));
        assertTrue(pin.getToggleStatus());
        assertTrue(TestBackend.post(token, "chat/topList", "").getJSONArray("data").toString().contains(friend));
    }
}

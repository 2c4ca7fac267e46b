/*
 * Simulates two phones in one process. The callee's HomeActivity is built first; then the caller
 * signs in, opens a one-to-one chat with the callee and starts a video call from the extension
 * panel. The IM session is then switched back to the callee, and the test waits for HomeActivity
 * to start VideoCallActivity with the caller's accid and the incoming flag. A second test feeds
 * push tokens to HMSPushReceiver and reads its log lines.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.receiver.HMSPushReceiver;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Jobs 184–185: a call from the other account's chat opens the call screen; the Huawei push token is registered. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aVideoCallFromTheChatOpensTheCallScreenOfTheOtherAccount() throws Exception {
        TestApp.clearLeftovers();
        // Both accounts use the same prefix and password; each returned object carries its own
        // mobile and accid, which are read below.
        JSONObject caller = TestBackend.account("1391", "secret1"), callee = TestBackend.account("1391", "secret1");
        // The callee's home screen stays alive so that it can start the call screen later.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestApp.logIn(callee.getString("mobile"), "secret1")).setup().get();

        // the caller's app: the chat with the callee, its call menu, video
        TestApp.logIn(caller.getString("mobile"), "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Bundle bundle = new Bundle();
        bundle.putString("userId", callee.getString("accid"));
        bundle.putInt("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("bundle", bundle)).setup().get();
        TestApp.tap(chat, R.id.ivMore);
        // The extension pager is laid out at 400 so its first page, a GridView, exists; position 3
        // of its adapter is the call item.
        GridView panel = (GridView) TestApp.layout((ViewPager) chat.findViewById(R.id.extendPager), 400).getChildAt(0);
        View call = panel.getAdapter().getView(3, null, panel);
        assertEquals(chat.getString(R.string.chat_extra_call), ((TextView) call.findViewById(R.id.text)).getText().toString());
        TestApp.tap(call);
        // The popup's bottom entry is the one that leads to VideoCallActivity, taken next from the
        // started activities.
        TestApp.tap(TestApp.popup().getContentView().findViewById(R.id.tvBottom));
        Robolectric.buildActivity(VideoCallActivity.class, TestApp.nextStarted()).setup();
        // Clears ChatActivity.current so the caller's chat screen is no longer held as the current
        // chat when the callee's session takes over.
        ChatActivity.current = null;

        // back on the callee's app, still signed in there (its session, as that phone keeps it)
        EMClient.getInstance().logout(false);
        // After the caller's IM logout, the callee signs in again both locally and in IM, as its
        // own phone would hold it.
        TestApp.signIn(callee);
        TestApp.imLogin(callee.getString("accid"), "secret1");
        Intent[] ringing = new Intent[1];
        // Polls the callee's home screen, not the application, for the activity it starts.
        TestBackend.await(() -> (ringing[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(VideoCallActivity.class.getName(), ringing[0].getComponent().getClassName());
        assertEquals(caller.getString("accid"), ringing[0].getStringExtra("username"));
        assertTrue(ringing[0].getBooleanExtra("isComingCall", false));
    }

    @Test
    public void onlyANonEmptyHuaweiTokenIsRegistered() {
        // A non-empty token and then an empty one, so the last two HWHMSPush log lines must be
        // success and then failure, in call order.
        new HMSPushReceiver().onToken(app, "hms-token-1", null);
        new HMSPushReceiver().onToken(app, "", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HWHMSPush");
        assertEquals("register huawei hms push token success", logs.get(logs.size() - 2).msg);
        assertEquals("register huawei hms push token fail!", logs.get(logs.size() - 1).msg);
    }
}

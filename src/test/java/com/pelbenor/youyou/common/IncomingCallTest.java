package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.receiver.CallReceiver;
import com.pelbenor.youyou.receiver.HMSPushReceiver;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Jobs 184–185: an incoming call opens the call screen (only when signed in to IM); the Huawei push token is registered. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void anIncomingVideoCallOpensTheCallScreenOnlyWhenSignedIn() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        Calls.signIn("13916018401", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent call = new Intent(app, CallReceiver.class).putExtra("from", "caller42").putExtra("type", "video");

        new CallReceiver().onReceive(app, call);
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("caller42", screen.getStringExtra("username"));
        assertTrue(screen.getBooleanExtra("isComingCall", false));

        EMClient.getInstance().logout(false);
        new CallReceiver().onReceive(app, call);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onlyANonEmptyHuaweiTokenIsRegistered() {
        new HMSPushReceiver().onToken(app, "hms-token-1", null);
        new HMSPushReceiver().onToken(app, "", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HWHMSPush");
        assertEquals("register huawei hms push token success", logs.get(logs.size() - 2).msg);
        assertEquals("register huawei hms push token fail!", logs.get(logs.size() - 1).msg);
    }
}

/*
 * Checks that the application itself registers its network and headset receivers, without any
 * activity being started. Each receiver is looked up among those Robolectric holds for the action.
 * The network test changes the shadow ConnectivityManager, broadcasts a connectivity change and
 * runs the main looper. It then reads the receiver's private networkType field by reflection. The
 * headset test instead checks the last log line under the receiver's tag.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.enums.NetworkType;
import com.pelbenor.youyou.receiver.HeadsetReceiver;
import com.pelbenor.youyou.receiver.NetStateChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 188–189: the app hears network changes and headset plugs from the moment it starts. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Returns the first receiver of the given class registered on the application for the action.
     * It throws when there is none, so a receiver that is never registered fails the test here.
     */
    private <T> T registered(String action, Class<T> type) {
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(action));
        for (BroadcastReceiver receiver : receivers) {
            if (type.isInstance(receiver)) return type.cast(receiver);
        }
        throw new AssertionError("no " + type.getSimpleName() + " for " + action);
    }

    private static NetworkType seen(NetStateChangeReceiver receiver) throws Exception {
        // Reflection ties the test to the private field name; renaming the field breaks this at
        // run time, not at compile time.
        Field type = NetStateChangeReceiver.class.getDeclaredField("networkType");
        type.setAccessible(true);
        return (NetworkType) type.get(receiver);
    }

    @Test
    public void losingAndRegainingTheNetworkIsFollowed() throws Exception {
        NetStateChangeReceiver receiver = registered(ConnectivityManager.CONNECTIVITY_ACTION, NetStateChangeReceiver.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the receiver must record NETWORK_NO.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it must be idled before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkType.NETWORK_NO, seen(receiver));

        // A connected Wi-Fi network must then switch the recorded type to NETWORK_WIFI.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkType.NETWORK_WIFI, seen(receiver));
    }

    @Test
    public void aHeadsetPlugIsLogged() {
        // The result is ignored; the call only asserts the registration.
        registered(Intent.ACTION_HEADSET_PLUG, HeadsetReceiver.class);
        // Reports a plugged headset with a microphone: state 1 and microphone 1.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HeadsetReceiver");
        // Only the newest log entry under the tag is checked. With no entries, get(-1) throws
        // instead of failing the assertion.
        assertTrue(logs.get(logs.size() - 1).msg.contains("耳机插入: true, 有麦克风: true"));
    }
}

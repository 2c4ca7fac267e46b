/*
 * Forwards incoming-call broadcasts to the default EventBus as a CallEvent built from the from and
 * type string extras, but only while ImHelper reports a logged-in session.
 */
package com.pelbenor.youyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.pelbenor.youyou.chat.ImHelper;
import com.pelbenor.youyou.receiver.event.CallEvent;

import org.greenrobot.eventbus.EventBus;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while logged out are dropped, not queued.
        if (!ImHelper.getInstance().isLoggedIn()) {
            return;
        }

        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        EventBus.getDefault().post(new CallEvent(from, type));
        EMLog.d("CallReceiver", "app received a incoming call");
    }

}

// Stand-in for HMS push (2.x agent)'s PushReceiver: a BroadcastReceiver that hands the push token
// of a registration broadcast to onToken. No HMS service runs here, so it only reacts to
// broadcasts sent to it.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.huawei.android.push.intent.REGISTRATION".equals(intent.getAction())) {
            byte[] token = intent.getByteArrayExtra("device_token");
            onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}

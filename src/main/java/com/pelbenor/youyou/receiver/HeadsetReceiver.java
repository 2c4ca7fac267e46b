/*
 * Reads the headset broadcast's state and microphone extras and only logs them; it changes no
 * state and posts nothing.
 */
package com.pelbenor.youyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any nonzero state counts as plugged, and a missing extra defaults to 0, which gives
        // false.
        boolean plug = intent.getIntExtra("state", 0)!= 0 ;
        String name = intent.getStringExtra("name");
        boolean microphone = intent.getIntExtra("microphone", 0) != 0;
        EMLog.d("HeadsetReceiver", String.format("耳机插入: %b, 有麦克风: %b", plug, microphone));
    }
}

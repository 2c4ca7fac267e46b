/*
 * Lazily creates one shared instance that registers, sends and unregisters app-wide broadcasts by
 * action string. It remembers each registered receiver under its action, so that receiver can
 * later be unregistered by the action alone.
 */
package com.pelbenor.youyou.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public class BroadcastManager {
    private static BroadcastManager instance;
    private Context context;
    private Map<String, BroadcastReceiver> receivers;

    private BroadcastManager(Context paramContext) {
        // Keeping the application context rather than the caller's lets the singleton outlive any
        // activity that first requested it.
        this.context = paramContext.getApplicationContext();
        this.receivers = new HashMap();
    }

    public static BroadcastManager getInstance(Context paramContext) {
        if (instance == null)
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new com.pelbenor.youyou.manager.BroadcastManager(paramContext);
                }
            }
        return instance;
    }

    public void registerReceiver(String paramString, BroadcastReceiver paramBroadcastReceiver) {
        try {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(paramString);
            this.context.registerReceiver(paramBroadcastReceiver, localIntentFilter);
            // The put runs only after a successful registration. A second registration with the
            // same action replaces the map entry, so unregisterReceiver then reaches only the
            // latest receiver.
            this.receivers.put(paramString, paramBroadcastReceiver);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcast(String paramString, int paramInt) {
        Intent localIntent = new Intent();
        localIntent.setAction(paramString);
        // The int extra is keyed by the action itself, so a receiver reads it with
        // getIntExtra(action, default).
        localIntent.putExtra(paramString, paramInt);
        this.context.sendBroadcast(localIntent);
    }

    public void unregisterReceiver(String paramString) {
        if (this.receivers != null) {
            BroadcastReceiver localBroadcastReceiver = (BroadcastReceiver) this.receivers.remove(paramString);
            if (localBroadcastReceiver != null)
                this.context.unregisterReceiver(localBroadcastReceiver);
        }
    }
}

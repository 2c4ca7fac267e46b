/*
 * Keeps the last seen network type and notifies listeners only when a connectivity broadcast
 * reports a different one. One shared instance, made on first use, is what register and unregister
 * pass to the Context. A move to no network calls only onNetworkUnavailable; any other change
 * calls onNetworkChanged with the new type.
 */
package com.pelbenor.youyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.enums.NetworkType;
import com.pelbenor.youyou.network.NetworkListener;
import com.pelbenor.youyou.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {

    private NetworkType networkType;
    private List<NetworkListener> listeners;

    public NetStateChangeReceiver() {
        // Seeds the last seen type, so a first broadcast reporting the same type notifies nobody;
        // HiApp's context must be available by then.
        networkType = NetworkUtils.getNetworkType(HiApp.getAppContext());
        listeners = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            onNetworkChanged(NetworkUtils.getNetworkType(context));
        }
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.instance, filter);
    }

    public static void unregister(Context context) {
        // Android throws IllegalArgumentException if this instance was never registered.
        context.unregisterReceiver(InstanceHolder.instance);
    }

    private void onNetworkChanged(NetworkType networkType) {
        // A repeated type returns here, so back-to-back broadcasts that report the same type
        // notify listeners at most once.
        if (this.networkType == networkType) {
            return;
        }
        this.networkType = networkType;
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetworkListener listener : listeners) {
                listener.onNetworkUnavailable();
            }
            return;
        }
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged(networkType);
        }
    }

    // Lazily created shared receiver instance
    private static class InstanceHolder {
        /**
         * JVM class initialization runs this once, at the first register or unregister call, even
         * with concurrent callers.
         */
        private static final NetStateChangeReceiver instance = new NetStateChangeReceiver();
    }

}

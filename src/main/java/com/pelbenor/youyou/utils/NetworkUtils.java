/*
 * Maps the active connection from ConnectivityManager onto the NetworkType values.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelbenor.youyou.enums.NetworkType;

public class NetworkUtils {

    /**
     * 当前网络类型：未连接为 NETWORK_NO，WiFi 为 NETWORK_WIFI，其余连接都算移动网络
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and one that is not yet connected both count as not connected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Any connected type other than WiFi, such as Ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }
}

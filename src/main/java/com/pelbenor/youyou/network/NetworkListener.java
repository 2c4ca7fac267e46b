/*
 * Receives notice when the network is lost or changes to another type.
 */
package com.pelbenor.youyou.network;

import com.pelbenor.youyou.enums.NetworkType;

public interface NetworkListener {
    void onNetworkUnavailable();

    void onNetworkChanged(NetworkType networkType);
}

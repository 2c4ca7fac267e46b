package com.pelbenor.youyou.enums;

/**
 * 网络类型：无网络、WiFi、移动网络
 */
public enum NetworkType {
    NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE
}

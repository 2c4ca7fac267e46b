/*
 * Four public fields for a share target; isGroup defaults to false and shareType to 0.
 */
package com.pelbenor.youyou.bean;

public class QuickShareBean {
    public boolean isGroup;
    public String name;
    public int shareType;
    public String qrCodeUrl;
}

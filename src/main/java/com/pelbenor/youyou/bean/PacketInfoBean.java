/*
 * Describes one received entry: the receiver's name, the amount, the time and an icon, all as
 * strings, plus an isKing marker. The four strings come only through the constructor or the
 * setters. isKing starts false and changes only through setKing.
 */
package com.pelbenor.youyou.bean;

public class PacketInfoBean {
    private String receive_name;
    private String amount;
    private String receive_time;
    private String receive_icon;
    /**
     * This is not a constructor argument, so every new instance starts false and must be marked
     * after construction.
     */
    private boolean isKing = false;

    public PacketInfoBean(String receive_name, String amount, String receive_time, String receive_icon) {
        this.receive_name = receive_name;
        this.amount = amount;
        this.receive_time = receive_time;
        this.receive_icon = receive_icon;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getReceive_icon() {
        return receive_icon;
    }

    public void setReceive_icon(String receive_icon) {
        this.receive_icon = receive_icon;
    }

    /**
     * The bean-style names isKing and setKing expose this field as a boolean property named king.
     */
    public boolean isKing() {
        return isKing;
    }

    public void setKing(boolean king) {
        isKing = king;
    }
}

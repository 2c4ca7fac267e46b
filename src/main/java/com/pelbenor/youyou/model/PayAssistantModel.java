/*
 * Holds a record parsed by Gson through objectFromData. Every field is a String matched to the
 * JSON key of the same name, and getters and setters pass values through unchanged.
 */
package com.pelbenor.youyou.model;

import com.google.gson.Gson;

public class PayAssistantModel {

    private String txt_msgType;
    private String descnote;
    private String title;
    private String desc;
    /**
     * The time fields are Strings, so whatever number or date text the JSON carries is kept as is
     * and not checked.
     */
    private String time_begin;
    private String time_end;
    private String channel;
    private String trade_no;
    private String category;
    private String amount;
    private String time_at;
    /**
     * data is a String, so Gson reads it only when the JSON holds a string or number there. An
     * object or array under "data" makes parsing throw JsonSyntaxException.
     */
    private String data;

    /**
     * Null input returns null; malformed JSON throws the unchecked JsonSyntaxException.
     */
    public static PayAssistantModel objectFromData(String str) {

        return new Gson().fromJson(str, PayAssistantModel.class);
    }

    public String getTime_begin() {
        return time_begin;
    }

    public void setTime_begin(String time_begin) {
        this.time_begin = time_begin;
    }

    public String getDescnote() {
        return descnote;
    }

    public void setDescnote(String descnote) {
        this.descnote = descnote;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getTxt_msgType() {
        return txt_msgType;
    }

    public void setTxt_msgType(String txt_msgType) {
        this.txt_msgType = txt_msgType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTime_at() {
        return time_at;
    }

    public void setTime_at(String time_at) {
        this.time_at = time_at;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

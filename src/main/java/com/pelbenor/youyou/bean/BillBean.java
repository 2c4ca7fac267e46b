/*
 * Serializable record of one balance change, built from JSON by objectFromData. Gson matches each
 * JSON key to the field with the same snake_case name, so renaming a field stops that key from
 * being filled.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 账单详情
 */

public class BillBean implements Serializable {

    private int log_id;
    private String accid;
    /**
     * The balance and the before and after values are strings, kept in whatever text form the JSON
     * sends, while frozen_money below is an int.
     */
    private String user_money;
    private String change_before;
    private String change_after;
    /**
     * A JSON value with a fraction or non-numeric text here makes Gson throw instead of rounding.
     */
    private int frozen_money;
    private long change_time;
    private String change_desc;
    private int change_type;
    private String log_sn;
    private String inout;

    /**
     * New Gson per call; null input returns null, and JSON whose values do not fit the field types
     * throws JsonSyntaxException.
     */
    public static BillBean objectFromData(String str) {

        return new Gson().fromJson(str, BillBean.class);
    }

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getChange_before() {
        return change_before;
    }

    public void setChange_before(String change_before) {
        this.change_before = change_before;
    }

    public String getChange_after() {
        return change_after;
    }

    public void setChange_after(String change_after) {
        this.change_after = change_after;
    }

    public int getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(int frozen_money) {
        this.frozen_money = frozen_money;
    }

    public long getChange_time() {
        return change_time;
    }

    public void setChange_time(long change_time) {
        this.change_time = change_time;
    }

    public String getChange_desc() {
        return change_desc;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public String getLog_sn() {
        return log_sn;
    }

    public void setLog_sn(String log_sn) {
        this.log_sn = log_sn;
    }

    public String getInout() {
        return inout;
    }

    public void setInout(String inout) {
        this.inout = inout;
    }
}

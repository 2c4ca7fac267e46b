/*
 * Public fields are filled and read directly; log_id and change_time are longs, while user_money
 * is kept as a String.
 */
package com.pelbenor.youyou.model;

/**
 * 钱包  账单详情信息
 */
public class BillInfoModel {

    public String accid;
    public String icon;
    public String name;
    public String user_money;
    public long log_id;
    public String log_sn;
    public int change_type;
    public String change_desc;
    public long change_time;
}

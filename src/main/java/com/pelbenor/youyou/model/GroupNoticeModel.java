/*
 * Public-field holder pairing owner_accid and the members and maxmembers counts with a NoticeBean
 * in gonggao.
 */
package com.pelbenor.youyou.model;

import com.pelbenor.youyou.bean.NoticeBean;

public class GroupNoticeModel {

    public String owner_accid;
    public int members;
    public int maxmembers;
    public int is_destory;
    public NoticeBean gonggao;
}

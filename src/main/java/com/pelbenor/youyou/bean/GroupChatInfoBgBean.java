/*
 * Wraps the single string newsbg, parsed by objectFromData from JSON with a key of exactly that
 * name; null input gives null.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

/**
 * 群聊背景图
 */

public class GroupChatInfoBgBean {

    private String newsbg;

    public static GroupChatInfoBgBean objectFromData(String str) {

        return new Gson().fromJson(str, GroupChatInfoBgBean.class);
    }

    public String getNewsbg() {
        return newsbg;
    }

    public void setNewsbg(String newsbg) {
        this.newsbg = newsbg;
    }
}

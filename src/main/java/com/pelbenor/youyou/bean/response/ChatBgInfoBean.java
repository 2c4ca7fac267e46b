/*
 * Parses JSON such as {"img_url":"..."} with Gson into one background image URL; a missing key
 * leaves img_url null.
 */
package com.pelbenor.youyou.bean.response;

import com.google.gson.Gson;

/**
 * 聊天室背景图
 */
public class ChatBgInfoBean {

    private String img_url;

    public static ChatBgInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, ChatBgInfoBean.class);
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}

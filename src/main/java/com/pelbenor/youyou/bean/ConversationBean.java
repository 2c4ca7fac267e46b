/*
 * Holds a chat id and its creation time, both as strings, parsed from JSON whose keys match the
 * field names chat_id and create_time.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

/**
 * 获取聊天id
 */

public class ConversationBean {

    private String chat_id;
    private String create_time;

    /**
     * Null input returns null.
     */
    public static ConversationBean objectFromData(String str) {

        return new Gson().fromJson(str, ConversationBean.class);
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

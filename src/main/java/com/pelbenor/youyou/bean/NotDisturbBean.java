/*
 * Read-only record of one muted conversation: chat_id and chat_type have getters and no setters.
 */
package com.pelbenor.youyou.bean;

/**
 * 免打扰会话，chat_type 2 为群聊
 */
public class NotDisturbBean {
    private String chat_id;
    private int chat_type;

    public String getChat_id() {
        return chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }
}

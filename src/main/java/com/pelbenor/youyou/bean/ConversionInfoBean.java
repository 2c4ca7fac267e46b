/*
 * Holds a conversation's name, avatar URL and unsent draft text.
 */
package com.pelbenor.youyou.bean;

import android.text.TextUtils;

public class ConversionInfoBean {
    public String name;
    public String avatarUrl;
    public String msgDraft;

    public ConversionInfoBean() {
    }

    public ConversionInfoBean(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public ConversionInfoBean(String name, String avatarUrl, String msgDraft) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.msgDraft = msgDraft;
    }

    /**
     * Returns an empty string in place of null or empty, so callers can use the draft without a
     * null check; reading the public field directly can still give null.
     */
    public String getMsgDraft() {
        if (!TextUtils.isEmpty(msgDraft)) {
            return msgDraft;
        }
        return "";
    }

    public void setMsgDraft(String msgDraft) {
        this.msgDraft = msgDraft;
    }
}

/*
 * Parses an upload token and a key from JSON with Gson.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

public class QiNiuTokenBean {

    /**
     * Gson matches field names exactly, so the JSON key must be UploadToken with a capital U; a
     * lowercase key leaves this field null.
     */
    private String UploadToken;
    private String key;

    public static QiNiuTokenBean objectFromData(String str) {

        return new Gson().fromJson(str, QiNiuTokenBean.class);
    }

    public String getUploadToken() {
        return UploadToken;
    }

    public void setUploadToken(String UploadToken) {
        this.UploadToken = UploadToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

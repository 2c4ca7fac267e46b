/*
 * Parses JSON holding one imgurl string with Gson; a missing imgurl key leaves getImgurl returning
 * null.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

public class QrCodeInfoBean {
    public static QrCodeInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, QrCodeInfoBean.class);
    }

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

/*
 * Holds the payment page URL that Gson parses from a JSON string; the JSON key must read payUrl
 * exactly.
 */
package com.pelbenor.youyou.bean.pay;

import com.google.gson.Gson;

/**
 * 阿里h5支付
 */
public class WapPayInfoBean {

    private String payUrl;

    public static WapPayInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, WapPayInfoBean.class);
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}

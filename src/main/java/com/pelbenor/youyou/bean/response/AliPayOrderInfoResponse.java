/*
 * Plain holder for one alipayUrl string, filled by a JSON mapper or setter and read back by the
 * caller.
 */
package com.pelbenor.youyou.bean.response;

/**
 * 返回的阿里支付信息的实体类
 */
public class AliPayOrderInfoResponse {
    private String alipayUrl;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }
}

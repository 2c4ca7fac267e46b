/*
 * Read-only holder of the payment parameters a WeChat order returns, one level down under
 * wechatPay. Every value, timestamp included, is kept as a String.
 */
package com.pelbenor.youyou.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 微信充值下单返回的支付参数
 */
public class WeChatPayResponse {
    private WechatPayBody wechatPay;

    public WechatPayBody getWechatPay() {
        return wechatPay;
    }

    public static class WechatPayBody {
        private String partnerid;
        private String prepayid;
        /**
         * Gson maps the JSON key "package" to this field because package is a Java keyword and
         * can't be a field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}

package com.pelbenor.youyou.enums;

/**
 * 充值方式
 */
public enum RechargeType {
    /**
     * No explicit codes are given, so any use of ordinal() depends on this declaration order.
     */
    WX,ALI_PAY,UNION_PAY; //微信  支付宝  银联
}

package com.pelbenor.youyou.bean;

/**
 * 充值下单返回的支付信息
 */
public class PayInfoBean {
}

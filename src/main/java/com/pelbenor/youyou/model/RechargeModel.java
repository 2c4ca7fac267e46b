/*
 * errorCode is an Integer, so it can be null, unlike an int; responseData holds a PayInfoBean.
 */
package com.pelbenor.youyou.model;

import com.pelbenor.youyou.bean.PayInfoBean;

public class RechargeModel {

    public Integer errorCode;
    public String errorMsg;
    public PayInfoBean responseData;
}

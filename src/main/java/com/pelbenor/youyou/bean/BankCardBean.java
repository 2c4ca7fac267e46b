/*
 * Bank card entry, Serializable so it can be passed as an Intent extra. Its fields are set only
 * through deserialization.
 */
package com.pelbenor.youyou.bean;

import java.io.Serializable;

/**
 * 银行卡
 */
public class BankCardBean implements Serializable {
    private String id;
    private String bankName;
    private String cardType;
    private String cardno;
    private String showName;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardno() {
        return cardno;
    }

    public String getShowName() {
        return showName;
    }
}

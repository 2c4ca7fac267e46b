package com.pelbenor.youyou.bean.response;

/**
 * 银行卡充值订单
 */
public class BankcardRechargeResponse {
    private String trxId;
    private String name;
    private String idcard;
    private String cardno;
    private String bankname;
    private String mobile;
    private String amount;

    public String getTrxId() {
        return trxId;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getCardno() {
        return cardno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }
}

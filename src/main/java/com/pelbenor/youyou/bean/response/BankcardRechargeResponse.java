/*
 * Carries a bank-card recharge order as seven text fields and makes it Parcelable so it can travel
 * between screens. writeToParcel writes the fields in one fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must always change
 * together. The no-argument constructor leaves every field null, and there are no setters.
 */
package com.pelbenor.youyou.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡充值订单（订单页从 bundle 里按 Parcelable 取出）
 */
public class BankcardRechargeResponse implements Parcelable {
    private String trxId;
    private String name;
    private String idcard;
    private String cardno;
    private String bankname;
    private String mobile;
    private String amount;

    public BankcardRechargeResponse() {
    }

    /**
     * A Parcel holds no field names, so these reads must match writeToParcel one for one; swapping
     * two reads would put one field's text into the other.
     */
    protected BankcardRechargeResponse(Parcel in) {
        trxId = in.readString();
        name = in.readString();
        idcard = in.readString();
        cardno = in.readString();
        bankname = in.readString();
        mobile = in.readString();
        amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trxId);
        dest.writeString(name);
        dest.writeString(idcard);
        dest.writeString(cardno);
        dest.writeString(bankname);
        dest.writeString(mobile);
        dest.writeString(amount);
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors among them.
        return 0;
    }

    /**
     * Android rebuilds Parcelable objects through a public static field that must be named
     * CREATOR, so this field can't be renamed.
     */
    public static final Creator<BankcardRechargeResponse> CREATOR = new Creator<BankcardRechargeResponse>() {
        @Override
        public BankcardRechargeResponse createFromParcel(Parcel in) {
            return new BankcardRechargeResponse(in);
        }

        @Override
        public BankcardRechargeResponse[] newArray(int size) {
            return new BankcardRechargeResponse[size];
        }
    };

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

/*
 * Holds withdrawal details as four strings, filled from JSON through objectFromData or rebuilt
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor share one field order,
 * so an instance can be passed between Android components. The public no-arg constructor lets
 * callers build an empty one and fill it through the setters.
 */
package com.pelbenor.youyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class WithdrawalInfoBean implements Parcelable {

    public static WithdrawalInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, WithdrawalInfoBean.class);
    }

    private String estimate_time;
    private String bank_info;
    private String amount;
    /**
     * sxf keeps the JSON value as text, so a numeric value arrives in its string form and needs
     * parsing before any arithmetic.
     */
    private String sxf;

    public String getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(String estimate_time) {
        this.estimate_time = estimate_time;
    }

    public String getBank_info() {
        return bank_info;
    }

    public void setBank_info(String bank_info) {
        this.bank_info = bank_info;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSxf() {
        return sxf;
    }

    public void setSxf(String sxf) {
        this.sxf = sxf;
    }

    /**
     * The order estimate_time, bank_info, amount, sxf must match the Parcel constructor; otherwise
     * amount, for example, would land in bank_info. Null strings are written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.estimate_time);
        dest.writeString(this.bank_info);
        dest.writeString(this.amount);
        dest.writeString(this.sxf);
    }

    public WithdrawalInfoBean() {
    }

    protected WithdrawalInfoBean(Parcel in) {
        this.estimate_time = in.readString();
        this.bank_info = in.readString();
        this.amount = in.readString();
        this.sxf = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator here is Parcelable.Creator, reachable by its short name because the class implements
     * Parcelable. Android finds the field by the name CREATOR.
     */
    public static final Creator<WithdrawalInfoBean> CREATOR = new Creator<WithdrawalInfoBean>() {
        @Override
        public WithdrawalInfoBean createFromParcel(Parcel source) {
            return new WithdrawalInfoBean(source);
        }

        @Override
        public WithdrawalInfoBean[] newArray(int size) {
            return new WithdrawalInfoBean[size];
        }
    };
}

/*
 * Parses wallet figures from JSON with Gson: money as text, a float rate and an int is_bind_bank.
 * The result can also travel through Java serialization.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class WalletInfoResponse implements Serializable {
    /**
     * Builds a fresh Gson on each call; malformed JSON throws JsonSyntaxException.
     */
    public static WalletInfoResponse objectFromData(String str) {

        return new Gson().fromJson(str, WalletInfoResponse.class);
    }

    private String money;
    /**
     * rate is a float that reads 0.0 when absent. money is kept as text.
     */
    private float rate;
    /**
     * is_bind_bank reads 0 when the key is missing, the same as an explicit 0.
     */
    private int is_bind_bank;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getIs_bind_bank() {
        return is_bind_bank;
    }

    public void setIs_bind_bank(int is_bind_bank) {
        this.is_bind_bank = is_bind_bank;
    }
}

/*
 * Pairs a display name and an int icon value with a RechargeType.
 */
package com.pelbenor.youyou.bean;

import com.pelbenor.youyou.enums.RechargeType;

public class RechargeWayBean {
    public String name;
    public int iconResId;
    public RechargeType rechargeType;

    /**
     * Arguments come in the order name, type, icon, unlike the field order. Swapping the last two
     * fails to compile, because RechargeType and int differ.
     */
    public RechargeWayBean(String name, RechargeType rechargeType, int iconResId) {
        this.name = name;
        this.rechargeType = rechargeType;
        this.iconResId = iconResId;
    }
}

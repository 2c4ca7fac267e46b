/*
 * Plain holder of a type code, a display name and an integer money amount, all set through the
 * constructor.
 */
package com.pelbenor.youyou.bean;

/**
 * 群助手相关
 */

public class GroupFunctionOpeningBean {

    public int type;
    public String name;
    public int money;

    public GroupFunctionOpeningBean(int type, String name, int money) {
        this.type = type;
        this.name = name;
        this.money = money;
    }
}

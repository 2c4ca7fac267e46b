/*
 * Wraps one string, newsbg, set in the constructor and left publicly mutable.
 */
package com.pelbenor.youyou.bean;

public class GroupNewsBgBean {
    public GroupNewsBgBean(String newsbg) {
        this.newsbg = newsbg;
    }

    public String newsbg;
}

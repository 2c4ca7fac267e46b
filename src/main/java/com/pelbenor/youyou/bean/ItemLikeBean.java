/*
 * Holds one int, my_praise, which reads 0 until set or parsed.
 */
package com.pelbenor.youyou.bean;

public class ItemLikeBean {
    private int my_praise;

    public int getMy_praise() {
        return my_praise;
    }

    public void setMy_praise(int my_praise) {
        this.my_praise = my_praise;
    }
}

/*
 * Pairs an accid with a bgimg string, both set together by the constructor.
 */
package com.pelbenor.youyou.bean;

public class MomentBgBean {

    public MomentBgBean(String accid, String bgimg) {
        this.accid = accid;
        this.bgimg = bgimg;
    }

    public String accid;

    public String bgimg;
}

/*
 * Read-only record of one win. It holds who won (accid, nickname, avatar), when the draw happened
 * (lottery_time, kept as text) and pay_status as an int, with no setters.
 */
package com.pelbenor.youyou.bean;

/**
 * 中奖记录
 */
public class WinningRecordsBean {
    private String accid;
    private String nickname;
    private String avatar;
    private String lottery_time;
    private int pay_status;

    public String getAccid() {
        return accid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLottery_time() {
        return lottery_time;
    }

    public int getPay_status() {
        return pay_status;
    }
}

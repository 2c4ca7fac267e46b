/*
 * Group member score entry. score is an int, so a missing value reads as 0.
 */
package com.pelbenor.youyou.bean;

/**
 * 群成员积分
 */
public class GroupMemberIntegralBean {
    private String accid;
    private String nickname;
    private String avatar;
    private int score;

    public String getAccid() {
        return accid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }
}

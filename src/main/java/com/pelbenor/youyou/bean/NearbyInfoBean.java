/*
 * Nearby-user entry. isFriend is an int that defaults to 0 when missing, and note is plain text.
 */
package com.pelbenor.youyou.bean;

/**
 * 附近的人
 */
public class NearbyInfoBean {
    private String accid;
    private String username;
    private String avatar;
    private String gender;
    private int isFriend;
    private String note;

    public String getAccid() {
        return accid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getNote() {
        return note;
    }
}

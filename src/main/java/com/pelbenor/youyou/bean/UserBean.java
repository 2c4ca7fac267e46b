/*
 * Seven public String fields for a user, each null until assigned.
 */
package com.pelbenor.youyou.bean;

public class UserBean {

    public String gender;
    public String code;
    public String region;
    public String nickname;
    public String id;
    public String phone;
    public String portraitUri;
}

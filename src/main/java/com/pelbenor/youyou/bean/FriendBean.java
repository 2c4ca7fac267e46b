/*
 * Plain holder of a friend's status code, user record and display fields.
 */
package com.pelbenor.youyou.bean;

/**
 * 好友资料
 */

public class FriendBean {

    public int status;
    public UserBean user;

    public String displayName;
    public String message;
    public String updateAt;


}

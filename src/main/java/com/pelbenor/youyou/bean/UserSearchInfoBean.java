/*
 * Read-only user search result: id, username and portraitUri each have a getter and no setter.
 */
package com.pelbenor.youyou.bean;

/**
 * 按手机号或账号搜到的用户
 */
public class UserSearchInfoBean {
    private String id;
    private String username;
    private String portraitUri;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}

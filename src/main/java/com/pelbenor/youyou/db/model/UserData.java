package com.pelbenor.youyou.db.model;

/**
 * 登录返回的用户信息（LoginModel.userinfo）；callers read no member of it.
 */
public class UserData {
}

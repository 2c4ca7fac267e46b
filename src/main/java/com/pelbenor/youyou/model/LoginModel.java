/*
 * Wraps one UserData in the public field userinfo.
 */
package com.pelbenor.youyou.model;

import com.pelbenor.youyou.db.model.UserData;

public class LoginModel{
    public UserData userinfo;
}

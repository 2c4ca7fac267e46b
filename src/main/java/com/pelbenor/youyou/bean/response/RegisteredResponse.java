/*
 * Read-only token and accid pair, with getters and no setters for either field.
 */
package com.pelbenor.youyou.bean.response;

/**
 * 登录、注册返回的 token 和 accid
 */
public class RegisteredResponse {
    private String token;
    private String accid;

    public String getToken() {
        return token;
    }

    public String getAccid() {
        return accid;
    }
}

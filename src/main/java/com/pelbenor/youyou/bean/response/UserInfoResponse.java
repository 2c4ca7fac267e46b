/*
 * Read-only profile of the current user, with no setters. Besides its text fields it holds int
 * flags (code_isdiy, idcard_vali, has_pay_pwd, forbidden_code, forbidden_mobile) whose values the
 * class doesn't define. A nested IdcardBody holds an id-card number and a name.
 */
package com.pelbenor.youyou.bean.response;

/**
 * 当前用户资料
 */
public class UserInfoResponse {
    private String accid;
    private String code;
    private String mobile;
    private String avatar;
    private String nickname;
    private String area_str;
    private String gender;
    private int code_isdiy;
    private int idcard_vali;
    private int has_pay_pwd;
    private int forbidden_code;
    private int forbidden_mobile;
    /**
     * Null unless something fills it, and getIdcard returns it as is, so check it before calling
     * getIdcard().getName().
     */
    private IdcardBody idcard;

    public String getAccid() {
        return accid;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getArea_str() {
        return area_str;
    }

    public String getGender() {
        return gender;
    }

    public int getCode_isdiy() {
        return code_isdiy;
    }

    public int getIdcard_vali() {
        return idcard_vali;
    }

    public int getHas_pay_pwd() {
        return has_pay_pwd;
    }

    public int getForbidden_code() {
        return forbidden_code;
    }

    public int getForbidden_mobile() {
        return forbidden_mobile;
    }

    public IdcardBody getIdcard() {
        return idcard;
    }

    /**
     * Static nested, so it can be created without an outer UserInfoResponse instance.
     */
    public static class IdcardBody {
        private String idcard;
        private String name;

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }
    }
}

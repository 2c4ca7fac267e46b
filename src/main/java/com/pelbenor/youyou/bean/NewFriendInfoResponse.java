/*
 * Friend-request entry. The requesting user's data is nested, so get_friend_info can be null and
 * needs checking before use.
 */
package com.pelbenor.youyou.bean;

/**
 * 好友申请；status 10 我发出的，20 已同意，其余待处理
 */
public class NewFriendInfoResponse {
    /**
     * Any value other than 10 or 20, including 0 when the field is missing, falls into the pending
     * case.
     */
    private int status;
    private String source;
    private String message;
    private FriendInfoBody get_friend_info;

    public int getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public FriendInfoBody getGet_friend_info() {
        return get_friend_info;
    }

    /**
     * Carries both username and nickname, and either may be null independently.
     */
    public static class FriendInfoBody {
        private String accid;
        private String username;
        private String nickname;
        private String avatar;
        private String code;
        private String gender;
        private String area_str;
        private int idcard_vali;

        public String getAccid() {
            return accid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCode() {
            return code;
        }

        public String getGender() {
            return gender;
        }

        public String getArea_str() {
            return area_str;
        }

        public int getIdcard_vali() {
            return idcard_vali;
        }
    }
}

/*
 * Friend profile reply. The flag fields are ints that default to 0 when missing, and the user's
 * own data sits in the nested body.
 */
package com.pelbenor.youyou.bean;

/**
 * 好友资料；displayName 为我给的备注
 */
public class FriendInfoResponse {
    private String displayName;
    private int isfriend;
    private String source;
    private int is_shop;
    private int have_shop;
    private GetFriendInfoBody get_friend_info;

    public String getDisplayName() {
        return displayName;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public String getSource() {
        return source;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public int getHave_shop() {
        return have_shop;
    }

    public GetFriendInfoBody getGet_friend_info() {
        return get_friend_info;
    }

    /**
     * Personal data of the viewed user, kept separate from the relationship fields above. It can
     * be null, so reading any of its values needs a check first.
     */
    public static class GetFriendInfoBody {
        private String accid;
        private String code;
        private String username;
        private String avatar;
        private String gender;
        private String area_str;
        private String mobile;
        /**
         * idcard_vali and is_seal are ints, so a missing value reads as 0, the same as an explicit
         * 0.
         */
        private int idcard_vali;
        private int is_seal;

        public String getAccid() {
            return accid;
        }

        public String getCode() {
            return code;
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

        public String getArea_str() {
            return area_str;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIdcard_vali() {
            return idcard_vali;
        }

        public int getIs_seal() {
            return is_seal;
        }
    }
}

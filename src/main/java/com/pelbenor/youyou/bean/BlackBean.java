/*
 * Blacklisted friend. The avatar is nested one level down, so reading it needs a null check on
 * get_friend_info first.
 */
package com.pelbenor.youyou.bean;

/**
 * 黑名单里的好友
 */
public class BlackBean {
    private String bid;
    private String displayName;
    private FriendInfoBody get_friend_info;

    public String getBid() {
        return bid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public FriendInfoBody getGet_friend_info() {
        return get_friend_info;
    }

    public static class FriendInfoBody {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}

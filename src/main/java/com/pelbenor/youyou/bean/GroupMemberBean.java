/*
 * Group member list. Each entry in action pairs the role fields with a nested user body.
 */
package com.pelbenor.youyou.bean;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberBean {
    private List<ActionBody> action;

    public List<ActionBody> getAction() {
        return action;
    }

    public static class ActionBody {
        private String displayName;
        /**
         * role, is_owner and is_admin are three separate fields, all defaulting to 0. Nothing in
         * this class keeps them consistent with one another.
         */
        private int role;
        private int is_owner;
        private int is_admin;
        private int can_af;
        private UserBody user;

        public String getDisplayName() {
            return displayName;
        }

        public int getRole() {
            return role;
        }

        public int getIs_owner() {
            return is_owner;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public int getCan_af() {
            return can_af;
        }

        public UserBody getUser() {
            return user;
        }

        /**
         * Null when the entry has no user, so accid and the portrait need a null check on this
         * body first.
         */
        public static class UserBody {
            private String accid;
            private String nickname;
            private String portraitUri;

            public String getAccid() {
                return accid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPortraitUri() {
                return portraitUri;
            }
        }
    }
}

/*
 * One reply that carries three lists at once. A list absent from the data stays null, not empty,
 * so callers must check each one.
 */
package com.pelbenor.youyou.bean;

import java.util.List;

/**
 * 群黑名单、禁言名单和入群申请
 */
public class GroupOtherUserBean {
    private List<UserBody> black_list;
    private List<UserBody> gap_list;
    private List<ApplyListBody> apply_list;

    public List<UserBody> getBlack_list() {
        return black_list;
    }

    public List<UserBody> getGap_list() {
        return gap_list;
    }

    public List<ApplyListBody> getApply_list() {
        return apply_list;
    }

    public static class UserBody {
        private String accid;
        private String username;
        private String avatar;

        public String getAccid() {
            return accid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class ApplyListBody {
        private String accid;
        private String username;
        private String avatar;
        /**
         * Kept exactly as delivered, as text, not parsed into a time.
         */
        private String apply_time;

        public String getAccid() {
            return accid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getApply_time() {
            return apply_time;
        }
    }
}

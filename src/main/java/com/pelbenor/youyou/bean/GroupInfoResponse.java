/*
 * Holds a group's details parsed from JSON by Gson, as an outer wrapper around one body object
 * found under the key group_info. A caller passes the whole response text to objectFromData and
 * then reads the body through getGroup_info. The body has its own objectFromData for text that is
 * already the inner object. The body carries ids and names as strings and most flags and counts as
 * ints. Both types implement Serializable, so the whole tree can go through Java serialization;
 * the body must stay Serializable or writing the wrapper throws NotSerializableException.
 */
package com.pelbenor.youyou.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupInfoResponse implements Serializable {

    /**
     * Filled from the key group_info exactly, since new Gson() applies no naming policy. It stays
     * null when the key is missing or null, so getGroup_info can return null.
     */
    private GroupInfoBody group_info;

    /**
     * Builds a fresh Gson on each call. Malformed JSON throws JsonSyntaxException, a null argument
     * returns null, and keys that match no field are ignored.
     */
    public static GroupInfoResponse objectFromData(String str) {

        return new Gson().fromJson(str, GroupInfoResponse.class);
    }

    public GroupInfoBody getGroup_info() {
        return group_info;
    }

    public void setGroup_info(GroupInfoBody group_info) {
        this.group_info = group_info;
    }

    /**
     * Every field maps to the JSON key with the same spelling, including the camel-case
     * memberCount and portraitUri among the snake_case keys. A missing key leaves 0 for an int and
     * null for a String, so an absent flag reads the same as an explicit 0.
     */
    public static class GroupInfoBody implements Serializable {

        /**
         * The group id and creatorId are text, and a JSON number there is still read into the
         * String, so compare them with equals, not ==.
         */
        private String id;
        private int is_seal;
        private int is_invite_each;
        /**
         * time_create and chat_time_slot stay as the raw text received; nothing here parses or
         * checks their format.
         */
        private String time_create;
        private int is_setname_self;
        private int iam_canaf;
        private int iam_admin;
        /**
         * memberCount and maxMemberCount are ints, so a value with a fraction such as 3.5, or one
         * beyond int range, makes Gson throw instead of truncating.
         */
        private int memberCount;
        private int is_public;
        private int join_direct;
        private int chat_gap_status;
        private int type;
        private String name;
        private String portraitUri;
        private int current_user_gap_status;
        private String code;
        private int is_destory;
        private int iam_owner;
        private int iam_joined;
        /**
         * join_amount is kept as text, so any arithmetic on it needs explicit parsing first, and
         * it is null when the key is absent.
         */
        private String join_amount;
        private int gap_all;
        private String creatorId;
        private String chat_time_slot;
        private String gg_read;
        private String gg_content;
        private int maxMemberCount;
        private String myDisplayName;
        private String gg_bg;
        private String gg_chat_bg;

        /**
         * Expects the inner object itself. Given a whole response, it returns a body with every
         * field at its default, because the key group_info matches no body field and is ignored.
         */
        public static GroupInfoBody objectFromData(String str) {

            return new Gson().fromJson(str, GroupInfoBody.class);
        }

        public int getCurrent_user_gap_status() {
            return current_user_gap_status;
        }

        public void setCurrent_user_gap_status(int current_user_gap_status) {
            this.current_user_gap_status = current_user_gap_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIs_seal() {
            return is_seal;
        }

        public void setIs_seal(int is_seal) {
            this.is_seal = is_seal;
        }

        public int getChat_gap_status() {
            return chat_gap_status;
        }

        public void setChat_gap_status(int chat_gap_status) {
            this.chat_gap_status = chat_gap_status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMyDisplayName() {
            return myDisplayName;
        }

        public void setMyDisplayName(String myDisplayName) {
            this.myDisplayName = myDisplayName;
        }

        public int getIs_public() {
            return is_public;
        }

        public void setIs_public(int is_public) {
            this.is_public = is_public;
        }

        public int getJoin_direct() {
            return join_direct;
        }

        public void setJoin_direct(int join_direct) {
            this.join_direct = join_direct;
        }

        public String getJoin_amount() {
            return join_amount;
        }

        public void setJoin_amount(String join_amount) {
            this.join_amount = join_amount;
        }

        public int getIs_setname_self() {
            return is_setname_self;
        }

        public void setIs_setname_self(int is_setname_self) {
            this.is_setname_self = is_setname_self;
        }

        public int getIs_invite_each() {
            return is_invite_each;
        }

        public void setIs_invite_each(int is_invite_each) {
            this.is_invite_each = is_invite_each;
        }

        public int getGap_all() {
            return gap_all;
        }

        public void setGap_all(int gap_all) {
            this.gap_all = gap_all;
        }

        public String getGg_content() {
            return gg_content;
        }

        public void setGg_content(String gg_content) {
            this.gg_content = gg_content;
        }

        public String getGg_read() {
            return gg_read;
        }

        public void setGg_read(String gg_read) {
            this.gg_read = gg_read;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_destory() {
            return is_destory;
        }

        public void setIs_destory(int is_destory) {
            this.is_destory = is_destory;
        }

        public int getIam_joined() {
            return iam_joined;
        }

        public void setIam_joined(int iam_joined) {
            this.iam_joined = iam_joined;
        }

        public int getIam_owner() {
            return iam_owner;
        }

        public void setIam_owner(int iam_owner) {
            this.iam_owner = iam_owner;
        }

        public int getIam_admin() {
            return iam_admin;
        }

        public void setIam_admin(int iam_admin) {
            this.iam_admin = iam_admin;
        }

        public int getIam_canaf() {
            return iam_canaf;
        }

        public void setIam_canaf(int iam_canaf) {
            this.iam_canaf = iam_canaf;
        }

        public String getChat_time_slot() {
            return chat_time_slot;
        }

        public void setChat_time_slot(String chat_time_slot) {
            this.chat_time_slot = chat_time_slot;
        }

        public String getTime_create() {
            return time_create;
        }

        public void setTime_create(String time_create) {
            this.time_create = time_create;
        }

        public String getGg_bg() {
            return gg_bg;
        }

        public void setGg_bg(String gg_bg) {
            this.gg_bg = gg_bg;
        }

        public String getGg_chat_bg() {
            return gg_chat_bg;
        }

        public void setGg_chat_bg(String gg_chat_bg) {
            this.gg_chat_bg = gg_chat_bg;
        }
    }
}

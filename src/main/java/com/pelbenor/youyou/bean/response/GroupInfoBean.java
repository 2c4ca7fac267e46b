/*
 * Carries one group's settings and the current user's standing in it, filled by Gson from JSON
 * through objectFromData. Gson matches JSON keys to field names exactly as written, including the
 * snake_case ones, so renaming a field silently stops it being filled. Absent keys leave int
 * fields at 0 and String fields null. For the iam_* flags, 0 is the "no" case. The class holds no
 * logic; callers read the flags and texts through the getters.
 */
package com.pelbenor.youyou.bean.response;

import com.google.gson.Gson;

/**
 * 群组信息 Bean 类
 */
public class GroupInfoBean {

    private String id;
    private String code;
    private int chat_gap_status;
    private String name;
    private int is_public;
    private int join_direct;
    /**
     * Held as a String, so the amount keeps the server's text form and must be parsed before any
     * arithmetic or comparison.
     */
    private String join_amount;
    private int is_setname_self;
    private int is_invite_each;
    private int gap_all;
    private String portraitUri;
    private int memberCount;
    private int maxMemberCount;
    private String creatorId;
    private int type;
    private String bulletin;
    /**
     * Gson fills this only from a key spelled exactly is_destory, so the field name must keep that
     * spelling.
     */
    private int is_destory;
    /**
     * deletedAt and time_create stay as raw strings; no date parsing or time zone handling happens
     * in this class.
     */
    private String deletedAt;
    private String time_create;
    private String gg_content;
    private int gg_read;
    private String gg_bg;
    private String gg_chat_bg;
    /**
     * An absent key leaves this at 0, so a response without it reads as the user being allowed to
     * speak.
     */
    private int current_user_gap_status;//1代表当前用户无权发言,0代表有权发言.
    private String myDisplayName;//我的群昵称

    public int getIam_joined() {
        return iam_joined;
    }

    public void setIam_joined(int iam_joined) {
        this.iam_joined = iam_joined;
    }

    /**
     * Declared after its accessors; Gson reads fields by name and type, not by position, so its
     * place in the class does not affect parsing.
     */
    private int iam_joined;//我当前是否在本群中 0 不在 1在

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

    /**
     * As with iam_admin and iam_canaf below, an absent key gives 0, the no-role or no-permission
     * case.
     */
    private int iam_owner;//0 我不是群主 1我是群主
    private int iam_admin;//0 我不是管理 1我是管理员
    private int iam_canaf;//0 没权限 1有权限 可以邀请好友

    /**
     * Builds a fresh Gson per call and maps the whole JSON object onto a new instance. Malformed
     * JSON makes Gson throw JsonSyntaxException, while null or empty input yields null rather than
     * an empty bean.
     */
    public static GroupInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, GroupInfoBean.class);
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

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public int getIs_destory() {
        return is_destory;
    }

    public void setIs_destory(int is_destory) {
        this.is_destory = is_destory;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getTime_create() {
        return time_create;
    }

    public void setTime_create(String time_create) {
        this.time_create = time_create;
    }

    public String getGg_content() {
        return gg_content;
    }

    public void setGg_content(String gg_content) {
        this.gg_content = gg_content;
    }

    public int getGg_read() {
        return gg_read;
    }

    public void setGg_read(int gg_read) {
        this.gg_read = gg_read;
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



    /**
     * Callers that gate the message input should test this value against 1. A missing key arrives
     * as 0 and leaves speaking allowed.
     */
    public int getCurrent_user_gap_status() {
        return current_user_gap_status;
    }

    public void setCurrent_user_gap_status(int current_user_gap_status) {
        this.current_user_gap_status = current_user_gap_status;
    }

    public String getMyDisplayName() {
        return myDisplayName;
    }

    public void setMyDisplayName(String myDisplayName) {
        this.myDisplayName = myDisplayName;
    }
}

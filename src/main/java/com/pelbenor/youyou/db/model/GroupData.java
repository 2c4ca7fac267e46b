/*
 * Plain data holder for one group row. It has thirty-three persisted fields with getters and
 * setters and a full constructor taking them in field order. Two further sets of accessors reach
 * those same fields under other names, so one field may be written through up to four methods. A
 * value written under one name is seen under every alias: setIamJoined(1) followed by getScore()
 * returns 1. Overloads such as setRole and setPushFlag pick their field by argument type, not by
 * name. verifyType and pinned are reached only through their own accessors.
 */
package com.pelbenor.youyou.db.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群组，表 tb_group（GroupDataDao）。ContactJsonParser fills the columns under their JSON names
 * (setIamJoined, setGgBg, ...). GroupManager.convertGroup and the screens use a second set of names
 * for the same columns: name holds the group id, notice the code, members the avatar URL, score
 * iam_joined, unreadTotal iam_owner, lastSeq iam_admin, maxMembers current_user_gap_status,
 * memberCount chat_gap_status, pushFlag gap_all (as text gg_read), role is_setname_self (as text
 * join_amount, also joinFee and qrCode), region the group background, category the chat
 * background, and so on below. portrait (the display name) is kept in the bulletin column;
 * verifyType (the member count) and pinned have no column. As a sub item of GroupExpandBean it is item type 2.
 */
public class GroupData implements MultiItemEntity {

    /**
     * Boxed, so it stays null until assigned; no alias reads or writes it.
     */
    private Long dataId;
    /**
     * Also written by setId(String) and read by getId; both names return the same value.
     */
    private String groupId;
    /**
     * Written by setChat_gap_status and setChatGapStatus; only getChat_gap_status reads it.
     */
    private int chat_gap_status;
    /**
     * Shared with getMaxMembers/setMaxMembers and setCurrentUserGapStatus, so setMaxMembers(500)
     * makes getCurrent_user_gap_status() return 500.
     */
    private int current_user_gap_status;
    /**
     * Shared with getNotice and setNotice.
     */
    private String code;
    /**
     * No alias; only getName, setName and the constructor reach it.
     */
    private String name;
    /**
     * setBackground writes here too, so a background set that way comes back from
     * getMyDisplayName.
     */
    private String myDisplayName;
    /**
     * Also reached as getJoinStatus/setJoinStatus and through setIsPublic.
     */
    private int is_public;
    /**
     * No alias; only getIs_seal and setIs_seal touch it.
     */
    private int is_seal;
    /**
     * Also reached as getOwnerFlag/setOwnerFlag and through setJoinDirect.
     */
    private int join_direct;
    /**
     * The most shared text field: setJoinAmount, setRole(String) and setQrCode all overwrite it,
     * and getJoinFee and getQrCode both return it, so setQrCode(url) followed by getJoinFee()
     * returns url.
     */
    private String join_amount;
    /**
     * The int side of role: getRole, setRole(int) and setIsSetnameSelf use it.
     */
    private int is_setname_self;
    /**
     * Also reached as getMuteFlag/setMuteFlag and through setIsInviteEach.
     */
    private int is_invite_each;
    /**
     * The int side of pushFlag: getPushFlag, setPushFlag(int) and setGapAll use it.
     */
    private int gap_all;
    /**
     * setOwner(String) and setGgContent write here; only getGg_content reads it.
     */
    private String gg_content;
    /**
     * setPushFlag(String) writes here and not to gap_all, so setPushFlag("1") leaves getPushFlag()
     * unchanged.
     */
    private String gg_read;
    /**
     * Also reached as getMembers/setMembers.
     */
    private String portraitUri;
    /**
     * No alias; only getMemberCount, setMemberCount and the constructor set it.
     */
    private int memberCount;
    /**
     * Also reached as getVisibility/setVisibility.
     */
    private int maxMemberCount;
    /**
     * setLocation writes here; only getCreatorId reads it.
     */
    private String creatorId;
    /**
     * Also set by setCapacity and read by getSortIndex, so setCapacity(3) makes getSortIndex()
     * return 3.
     */
    private int type;
    /**
     * getPortrait and setPortrait reach it too, so the two names always agree.
     */
    private String bulletin;
    /**
     * setIsDestroy and setLevel also write it; only getIs_destory reads it.
     */
    private int is_destory;
    /**
     * Each iam_* flag has a second getter/setter pair (score, unreadTotal, lastSeq, timestamp)
     * plus a JSON-named setter; for example setIamOwner(1) makes getUnreadTotal() return 1.
     */
    private int iam_joined;
    private int iam_owner;
    private int iam_admin;
    /**
     * getTimestamp and setTimestamp read and write this int.
     */
    private int iam_canaf;
    /**
     * Also reached as getLastMessage/setLastMessage.
     */
    private String chatTime;
    /**
     * setTimeCreate and setDraft both write here, so setDraft(text) changes getCreateTime() and
     * leaves msgDraft as it was.
     */
    private String createTime;
    /**
     * setGgChatBg and setCategory(String) also write here.
     */
    private String chatBg;
    /**
     * setGgBg and getRegion/setRegion share it.
     */
    private String chatInfoBg;
    /**
     * A boolean whose getter is getIsHasApply rather than an is- name, paired with setIsHasApply.
     */
    private boolean isHasApply;
    /**
     * Only getMsgDraft, setMsgDraft and the constructor reach it; setDraft does not.
     */
    private String msgDraft;
    /**
     * Not in the full constructor, so it stays 0 unless setVerifyType is called.
     */
    private int verifyType;
    /**
     * Not in the full constructor; false until setPinned(true).
     */
    private boolean pinned;

    /**
     * Leaves every field at its Java default: references null, ints 0, booleans false.
     */
    public GroupData() {
    }

    /**
     * Takes the thirty-three persisted fields in declaration order; verifyType and pinned are not
     * parameters.
     */
    public GroupData(Long dataId, String groupId, int chat_gap_status, int current_user_gap_status, String code, String name, String myDisplayName, int is_public, int is_seal, int join_direct, String join_amount, int is_setname_self, int is_invite_each, int gap_all, String gg_content, String gg_read, String portraitUri, int memberCount, int maxMemberCount, String creatorId, int type, String bulletin, int is_destory, int iam_joined, int iam_owner, int iam_admin, int iam_canaf, String chatTime, String createTime, String chatBg, String chatInfoBg, boolean isHasApply, String msgDraft) {
        this.dataId = dataId;
        this.groupId = groupId;
        this.chat_gap_status = chat_gap_status;
        this.current_user_gap_status = current_user_gap_status;
        this.code = code;
        this.name = name;
        this.myDisplayName = myDisplayName;
        this.is_public = is_public;
        this.is_seal = is_seal;
        this.join_direct = join_direct;
        this.join_amount = join_amount;
        this.is_setname_self = is_setname_self;
        this.is_invite_each = is_invite_each;
        this.gap_all = gap_all;
        this.gg_content = gg_content;
        this.gg_read = gg_read;
        this.portraitUri = portraitUri;
        this.memberCount = memberCount;
        this.maxMemberCount = maxMemberCount;
        this.creatorId = creatorId;
        this.type = type;
        this.bulletin = bulletin;
        this.is_destory = is_destory;
        this.iam_joined = iam_joined;
        this.iam_owner = iam_owner;
        this.iam_admin = iam_admin;
        this.iam_canaf = iam_canaf;
        this.chatTime = chatTime;
        this.createTime = createTime;
        this.chatBg = chatBg;
        this.chatInfoBg = chatInfoBg;
        this.isHasApply = isHasApply;
        this.msgDraft = msgDraft;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getChat_gap_status() {
        return chat_gap_status;
    }

    public void setChat_gap_status(int chat_gap_status) {
        this.chat_gap_status = chat_gap_status;
    }

    public int getCurrent_user_gap_status() {
        return current_user_gap_status;
    }

    public void setCurrent_user_gap_status(int current_user_gap_status) {
        this.current_user_gap_status = current_user_gap_status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getIs_seal() {
        return is_seal;
    }

    public void setIs_seal(int is_seal) {
        this.is_seal = is_seal;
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

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChatBg() {
        return chatBg;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public String getChatInfoBg() {
        return chatInfoBg;
    }

    public void setChatInfoBg(String chatInfoBg) {
        this.chatInfoBg = chatInfoBg;
    }

    public boolean getIsHasApply() {
        return isHasApply;
    }

    public void setIsHasApply(boolean isHasApply) {
        this.isHasApply = isHasApply;
    }

    public String getMsgDraft() {
        return msgDraft;
    }

    public void setMsgDraft(String msgDraft) {
        this.msgDraft = msgDraft;
    }

    @Override
    public int getItemType() {
        // A constant, so every instance has the same item type whatever its data.
        return 2;
    }

    // JSON 名称的写入方法

    public void setId(String value) {
        // The String id lands in groupId, the value getGroupId and getId return.
        this.groupId = value;
    }

    public void setChatGapStatus(int value) {
        this.chat_gap_status = value;
    }

    public void setCurrentUserGapStatus(int value) {
        this.current_user_gap_status = value;
    }

    public void setIsPublic(int value) {
        this.is_public = value;
    }

    public void setJoinDirect(int value) {
        this.join_direct = value;
    }

    public void setJoinAmount(String value) {
        this.join_amount = value;
    }

    public void setIsSetnameSelf(int value) {
        this.is_setname_self = value;
    }

    public void setIsInviteEach(int value) {
        this.is_invite_each = value;
    }

    public void setGapAll(int value) {
        this.gap_all = value;
    }

    public void setGgContent(String value) {
        this.gg_content = value;
    }

    public void setGgRead(String value) {
        this.gg_read = value;
    }

    public void setIsDestroy(int value) {
        this.is_destory = value;
    }

    public void setTimeCreate(String value) {
        this.createTime = value;
    }

    public void setIamJoined(int value) {
        this.iam_joined = value;
    }

    public void setIamOwner(int value) {
        this.iam_owner = value;
    }

    public void setIamAdmin(int value) {
        this.iam_admin = value;
    }

    public void setIamCanaf(int value) {
        this.iam_canaf = value;
    }

    public void setGgBg(String value) {
        // ggBg goes to chatInfoBg and ggChatBg to chatBg, not the other way round.
        this.chatInfoBg = value;
    }

    public void setGgChatBg(String value) {
        this.chatBg = value;
    }

    // 界面和 GroupManager 使用的名称

    public String getId() {
        return groupId;
    }

    public String getNotice() {
        return code;
    }

    public void setNotice(String value) {
        this.code = value;
    }

    public String getPortrait() {
        return bulletin;
    }

    public void setPortrait(String value) {
        this.bulletin = value;
    }

    public void setBackground(String value) {
        this.myDisplayName = value;
    }

    public int getJoinStatus() {
        return is_public;
    }

    public void setJoinStatus(int value) {
        this.is_public = value;
    }

    public int getOwnerFlag() {
        return join_direct;
    }

    public void setOwnerFlag(int value) {
        this.join_direct = value;
    }

    public int getRole() {
        // Reads is_setname_self; the String written by setRole(String) comes back only from
        // getJoin_amount, getJoinFee and getQrCode.
        return is_setname_self;
    }

    public void setRole(int value) {
        this.is_setname_self = value;
    }

    public void setRole(String value) {
        // Overloads setRole(int), so the argument's type picks the field: setRole(1) changes
        // is_setname_self, while setRole("1") changes join_amount.
        this.join_amount = value;
    }

    public String getJoinFee() {
        return join_amount;
    }

    public String getQrCode() {
        return join_amount;
    }

    public void setQrCode(String value) {
        this.join_amount = value;
    }

    public int getMuteFlag() {
        return is_invite_each;
    }

    public void setMuteFlag(int value) {
        this.is_invite_each = value;
    }

    public int getPushFlag() {
        return gap_all;
    }

    public void setPushFlag(int value) {
        this.gap_all = value;
    }

    public void setPushFlag(String value) {
        this.gg_read = value;
    }

    public void setOwner(String value) {
        this.gg_content = value;
    }

    public String getMembers() {
        return portraitUri;
    }

    public void setMembers(String value) {
        this.portraitUri = value;
    }

    public int getVisibility() {
        // Returns maxMemberCount, so setMaxMemberCount(200) makes getVisibility() return 200.
        return maxMemberCount;
    }

    public void setVisibility(int value) {
        this.maxMemberCount = value;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int value) {
        this.verifyType = value;
    }

    public void setLocation(String value) {
        this.creatorId = value;
    }

    public void setCapacity(int value) {
        this.type = value;
    }

    public int getSortIndex() {
        return type;
    }

    public void setLevel(int value) {
        this.is_destory = value;
    }

    public int getScore() {
        return iam_joined;
    }

    public void setScore(int value) {
        this.iam_joined = value;
    }

    public int getUnreadTotal() {
        return iam_owner;
    }

    public void setUnreadTotal(int value) {
        this.iam_owner = value;
    }

    public int getLastSeq() {
        return iam_admin;
    }

    public void setLastSeq(int value) {
        this.iam_admin = value;
    }

    public int getTimestamp() {
        return iam_canaf;
    }

    public void setTimestamp(int value) {
        this.iam_canaf = value;
    }

    public int getMaxMembers() {
        return current_user_gap_status;
    }

    public void setMaxMembers(int value) {
        this.current_user_gap_status = value;
    }

    public String getLastMessage() {
        return chatTime;
    }

    public void setLastMessage(String value) {
        this.chatTime = value;
    }

    public void setDraft(String value) {
        this.createTime = value;
    }

    public String getRegion() {
        return chatInfoBg;
    }

    public void setRegion(String value) {
        this.chatInfoBg = value;
    }

    public void setCategory(String value) {
        this.chatBg = value;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean value) {
        this.pinned = value;
    }
}

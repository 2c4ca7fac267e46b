package com.pelbenor.youyou.db.model;

/**
 * 群成员，表 tb_group_member（GroupUserDataDao）。GroupMemberManager stores a member under other
 * names, as its comments say: phone is the group id, nickname the key groupId-accid
 * (generateGroupUserId), avatar the accid, signature the group display name (also groupNickname
 * and name), region the portrait URL, joinTime is_owner, status is_admin, level and state the
 * blacklist flag, score the mute flag, muteState can_af, email (the user's nickname) createdAt.
 * Those names read and write the matching columns below.
 */
public class GroupUserData {

    private Long dataId;
    private String id;
    private String userId;
    private String groupId;
    private String nickname;
    private String protraitUri;
    private String displayName;
    private int role;
    private int isOwner;
    private int isAdmin;
    private int canAf;
    private int isBackList;
    private int isProhibitory;
    private String createdAt;
    private String updatedAt;

    public GroupUserData() {
    }

    public GroupUserData(Long dataId, String id, String userId, String groupId, String nickname, String protraitUri, String displayName, int role, int isOwner, int isAdmin, int canAf, int isBackList, int isProhibitory, String createdAt, String updatedAt) {
        this.dataId = dataId;
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.nickname = nickname;
        this.protraitUri = protraitUri;
        this.displayName = displayName;
        this.role = role;
        this.isOwner = isOwner;
        this.isAdmin = isAdmin;
        this.canAf = canAf;
        this.isBackList = isBackList;
        this.isProhibitory = isProhibitory;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        // GroupMemberManager's key (groupId-accid) also becomes the row id, which the unique index
        // is on, so saving a member again replaces its row; an id set before is kept
        if (id == null) {
            id = nickname;
        }
    }

    public String getProtraitUri() {
        return protraitUri;
    }

    public void setProtraitUri(String protraitUri) {
        this.protraitUri = protraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getCanAf() {
        return canAf;
    }

    public void setCanAf(int canAf) {
        this.canAf = canAf;
    }

    public int getIsBackList() {
        return isBackList;
    }

    public void setIsBackList(int isBackList) {
        this.isBackList = isBackList;
    }

    public int getIsProhibitory() {
        return isProhibitory;
    }

    public void setIsProhibitory(int isProhibitory) {
        this.isProhibitory = isProhibitory;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    // GroupMemberManager 等使用的名称

    public void setPhone(String value) {
        this.groupId = value;
    }

    public String getAvatar() {
        return userId;
    }

    public void setAvatar(String value) {
        this.userId = value;
    }

    public String getSignature() {
        return displayName;
    }

    public void setSignature(String value) {
        this.displayName = value;
    }

    public String getGroupNickname() {
        return displayName;
    }

    public void setNickName(String value) {
        this.displayName = value;
    }

    public String getName() {
        return displayName;
    }

    public String getRegion() {
        return protraitUri;
    }

    public void setRegion(String value) {
        this.protraitUri = value;
    }

    public void setPortraitUri(String value) {
        this.protraitUri = value;
    }

    public int getJoinTime() {
        return isOwner;
    }

    public void setJoinTime(int value) {
        this.isOwner = value;
    }

    public int getStatus() {
        return isAdmin;
    }

    public void setStatus(int value) {
        this.isAdmin = value;
    }

    public void setLevel(int value) {
        this.isBackList = value;
    }

    public void setState(int value) {
        this.isBackList = value;
    }

    public int getScore() {
        return isProhibitory;
    }

    public void setScore(int value) {
        this.isProhibitory = value;
    }

    public void setMuteState(int value) {
        this.canAf = value;
    }

    public String getEmail() {
        return createdAt;
    }

    public void setEmail(String value) {
        this.createdAt = value;
    }
}

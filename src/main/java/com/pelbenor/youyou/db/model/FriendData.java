/*
 * Plain data holder for one friend row. It has twenty-two persisted fields with getters and
 * setters and a full constructor taking them in field order. A second set of accessors, named
 * after their content, reads and writes those same fields. Because both name sets share storage, a
 * write through one shows through the other: setDisplayName(x) followed by getAvatar() returns x.
 * Several content names map to fields whose names differ, so go by the field each method touches.
 */
package com.pelbenor.youyou.db.model;

/**
 * 好友，表 tb_friend（FriendDataDao）。The DAO's accessors name the columns loosely, as FriendManager
 * fills them: avatar is the display name (DISPLAY_NAME), region the nickname (NICKNAME), remark the
 * account code (ZH_CODE), address the avatar URL (PORTRAIT_URI), birthday the gender, signature the
 * mobile, company the area, job the source text, level isFriend, source isSeal, starred isFromMall,
 * muted isHasStore, extra the chat background. The accessors named after the content (setAccid,
 * setCode, setDisplayName, getPortraitUri, ...) read and write those same columns. checked has no column.
 */
public class FriendData {

    /**
     * Boxed, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;
    /**
     * getUserId, getFriendId and getSummary all return this same value, and setAccid writes it.
     */
    private String account;
    /**
     * Public like avatar and region, so it can be changed directly as well as through setRemark or
     * setCode.
     */
    public String remark;
    public String avatar;
    public String region;
    /**
     * No content-named alias; only setPinyin and the constructor write it.
     */
    private String pinyin;
    private String signature;
    private String birthday;
    private String address;
    private int status;
    private String email;
    private String company;
    private String job;
    private int level;
    private int source;
    private boolean starred;
    private boolean muted;
    private int category;
    private String extra;
    private boolean verified;
    private boolean online;
    private String remarkTag;
    private boolean checked;

    /**
     * Leaves references null, ints 0 and booleans false.
     */
    public FriendData() {
    }

    /**
     * Arguments follow field order; checked is not among them, so it starts false.
     */
    public FriendData(Long id, String account, String remark, String avatar, String region, String pinyin, String signature, String birthday, String address, int status, String email, String company, String job, int level, int source, boolean starred, boolean muted, int category, String extra, boolean verified, boolean online, String remarkTag) {
        this.id = id;
        this.account = account;
        this.remark = remark;
        this.avatar = avatar;
        this.region = region;
        this.pinyin = pinyin;
        this.signature = signature;
        this.birthday = birthday;
        this.address = address;
        this.status = status;
        this.email = email;
        this.company = company;
        this.job = job;
        this.level = level;
        this.source = source;
        this.starred = starred;
        this.muted = muted;
        this.category = category;
        this.extra = extra;
        this.verified = verified;
        this.online = online;
        this.remarkTag = remarkTag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getRemarkTag() {
        return remarkTag;
    }

    public void setRemarkTag(String remarkTag) {
        this.remarkTag = remarkTag;
    }

    // 按内容命名的访问方法，与上面的列共用字段

    public void setAccid(String value) {
        // The value is read back alike through getAccount, getUserId, getFriendId and getSummary.
        this.account = value;
    }

    public String getUserId() {
        return account;
    }

    public String getFriendId() {
        return account;
    }

    public void setCode(String value) {
        // Shares remark, so a code set here replaces any remark and comes back from getRemark.
        this.remark = value;
    }

    public String getDisplayName() {
        // Reads avatar, so getDisplayName and getAvatar always agree.
        return avatar;
    }

    public void setDisplayName(String value) {
        this.avatar = value;
    }

    public void setUsername(String value) {
        // Writes region, which getNickname and getRegion both return.
        this.region = value;
    }

    public String getNickname() {
        return region;
    }

    public void setGender(String value) {
        // Read back through getBirthday.
        this.birthday = value;
    }

    public void setMobile(String value) {
        // Read back through getSignature.
        this.signature = value;
    }

    public void setAreaStr(String value) {
        // Read back through getCompany.
        this.company = value;
    }

    public String getPortraitUri() {
        // Same value as getAddress.
        return address;
    }

    /**
     * Overloads setSource(int), so the argument's type picks the field: setSource("x") writes job,
     * setSource(2) writes source. setSource(null) compiles only against this String version and
     * clears job.
     */
    public void setSource(String value) {
        this.job = value;
    }

    /**
     * Same field as setSource(int); read back through getSource.
     */
    public void setIsSeal(int value) {
        this.source = value;
    }

    /**
     * Read back through isVerified.
     */
    public void setIdcardValidated(boolean value) {
        this.verified = value;
    }

    /**
     * Read back through getLevel.
     */
    public void setFriendStatus(int value) {
        this.level = value;
    }

    public void setChatBackground(String value) {
        // Read back through getExtra.
        this.extra = value;
    }

    public String getSummary() {
        // Returns the account, the same value as getUserId.
        return account;
    }

    public void setChecked(boolean value) {
        // The only writer of checked, which the full constructor doesn't take.
        this.checked = value;
    }
}

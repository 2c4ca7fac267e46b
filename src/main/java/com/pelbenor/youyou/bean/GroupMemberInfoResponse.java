/*
 * Carries one member's details as seen within a group: names and portrait, the int values isblack,
 * isgap and isfriend, the owner_accid, and a set of is_ and can_ values. Every field is private
 * with a plain getter and setter and nothing else. Values therefore arrive only through the
 * setters or reflection-based filling such as Gson. No parsing helper or Serializable marker is
 * declared here, unlike GroupInfoResponse.
 */
package com.pelbenor.youyou.bean;

public class GroupMemberInfoResponse {

    private String groupName;
    private String id;
    private String displayName;
    private String portraitUri;
    /**
     * The int fields start at 0 until set, so an unset value cannot be told apart from an explicit
     * 0.
     */
    private int isblack;
    private int isgap;
    private int isfriend;
    private String owner_accid;
    /**
     * The is_ and can_ setters store any int as given, negatives included, with no range check.
     */
    private int is_owner;
    private int is_admin;
    private int can_af;
    private int can_invite;
    private int can_black;
    private int can_gap;
    private int can_setname;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getIsgap() {
        return isgap;
    }

    public void setIsgap(int isgap) {
        this.isgap = isgap;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public String getOwner_accid() {
        return owner_accid;
    }

    public void setOwner_accid(String owner_accid) {
        this.owner_accid = owner_accid;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getCan_af() {
        return can_af;
    }

    public void setCan_af(int can_af) {
        this.can_af = can_af;
    }

    public int getCan_invite() {
        return can_invite;
    }

    public void setCan_invite(int can_invite) {
        this.can_invite = can_invite;
    }

    public int getCan_black() {
        return can_black;
    }

    public void setCan_black(int can_black) {
        this.can_black = can_black;
    }

    public int getCan_gap() {
        return can_gap;
    }

    public void setCan_gap(int can_gap) {
        this.can_gap = can_gap;
    }

    public int getCan_setname() {
        return can_setname;
    }

    public void setCan_setname(int can_setname) {
        this.can_setname = can_setname;
    }
}

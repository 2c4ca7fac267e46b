/*
 * Recommended-group row that the client can build or edit through its setters. groupCode has a
 * setter but no getter here, and search has a getter but no setter.
 */
package com.pelbenor.youyou.bean;

/**
 * 推荐群；groupCode 和 search 由客户端填写
 */
public class GroupRecommendBean {
    private String target;
    private String groupCode;
    private String name;
    private String icon;
    private String remark;
    private String join_amount;
    private int join_direct;
    private int joined;
    /**
     * Has no setter, so only the deserializer can make it true. A bean built by hand keeps the
     * default false.
     */
    private boolean search;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJoin_amount() {
        return join_amount;
    }

    public void setJoin_amount(String join_amount) {
        this.join_amount = join_amount;
    }

    public int getJoin_direct() {
        return join_direct;
    }

    public void setJoin_direct(int join_direct) {
        this.join_direct = join_direct;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public boolean isSearch() {
        return search;
    }
}

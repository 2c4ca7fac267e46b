/*
 * Group search hit. Its join_amount, join_direct and joined fields have the same names and types
 * as GroupRecommendBean's, so a hit can be copied into a recommend row through that class's
 * setters.
 */
package com.pelbenor.youyou.bean;

/**
 * 搜索到的群
 */
public class GroupSearchInfoBean {
    private String id;
    private String code;
    private String name;
    private String portraitUri;
    private int memberCount;
    private String join_amount;
    private int join_direct;
    private int joined;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getJoin_amount() {
        return join_amount;
    }

    public int getJoin_direct() {
        return join_direct;
    }

    public int getJoined() {
        return joined;
    }
}

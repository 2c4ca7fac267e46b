/*
 * Group-creation reply. groupId stays null if the reply lacks it.
 */
package com.pelbenor.youyou.bean;

/**
 * 建群结果
 */
public class CreateGroupBean {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}

/*
 * One result row holding target, display and search-context fields; its item type is fixed at 2.
 */
package com.pelbenor.youyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchInfoBean implements MultiItemEntity {
    public String targetId;
    public String name;
    public String avatarUrl;
    public String hintText;
    public String searchKey;
    public int searchType;
    public int chatType;
    /**
     * These public fields keep their Java defaults of false, null and 0 until assigned.
     */
    public boolean isOnlyChatRecords;
    public String msgId;
    public int currentDataSize;

    @Override
    public int getItemType() {
        return 2;
    }
}

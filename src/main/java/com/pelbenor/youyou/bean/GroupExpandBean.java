/*
 * Top-level row of an expandable group list that carries a tag name and holds GroupData children.
 */
package com.pelbenor.youyou.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbenor.youyou.db.model.GroupData;

/**
 * 群列表的时候  group 是一级
 * 子项 是  group data
 */
public class GroupExpandBean extends AbstractExpandableItem<GroupData> implements MultiItemEntity {

    public String tagName;
    public int type = 1;


    /**
     * Returns the public type, 1 unless changed, which a multi-type adapter uses to pick the row
     * layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int getLevel() {
        return 1;
    }


}

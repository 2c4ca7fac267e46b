/*
 * A collapsible header row in an expandable list whose children are SearchInfoBean rows, built on
 * the BaseRecyclerViewAdapterHelper entity types.
 */
package com.pelbenor.youyou.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchExpandBean extends AbstractExpandableItem<SearchInfoBean> implements MultiItemEntity {
    /**
     * The default 1 is the item type reported to the adapter. SearchInfoBean always reports 2, so
     * the two kinds can be told apart.
     */
    public int type = 1;
    public String tagName;
    public String searchKey;
    public int searchType;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Every header reports level 1.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}

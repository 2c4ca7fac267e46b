/*
 * What a group list screen exposes: showing one group, plus its recycler view and empty-state
 * layout for the caller to manage.
 */
package com.pelbenor.youyou.ui.activity.chat.callback;

import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface GroupListView {
    /**
     * 显示群
     */
    void showGroup(GroupData groupData);

    LQRRecyclerView getRecyclerView();

    /**
     * 空的状态view
     */
    EmptyViewLayout getEmptyLayout();
}

/*
 * What a friend list screen hands to whoever drives it: a way to show one friend, plus its
 * recycler view, empty view, title view and refresh layout to manage directly.
 */
package com.pelbenor.youyou.ui.activity.chat.callback;

import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface FriendListView {
    /**
     * 显示好友
     */
    void showFriend(FriendData friendData);

    LQRRecyclerView getRecyclerView();

    /**
     * 空view
     */
    View getEmptyView();

    TextView getTitleView();

    /**
     * 获取刷新layout
     */
    SmartRefreshLayout getRefreshLayout();

}

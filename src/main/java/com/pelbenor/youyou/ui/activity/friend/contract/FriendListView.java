/*
 * Friend-list screen contract: the presenter pushes the friends to show and pulls the refresh
 * layout, the root view, and separate recycler views for the full list and the search results.
 */
package com.pelbenor.youyou.ui.activity.friend.contract;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

import java.util.List;

public interface FriendListView {
    void showFriends(List<FriendData> friends);
    SmartRefreshLayout initLoadingView();

    View getRootView();

    LQRRecyclerView getFriendRecyclerView();
    LQRRecyclerView getSearchRecyclerView();
}

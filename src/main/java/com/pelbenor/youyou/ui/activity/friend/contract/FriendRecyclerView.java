/*
 * Contract that lets a presenter reach a screen's loading recycler view and its root view.
 */
package com.pelbenor.youyou.ui.activity.friend.contract;

import android.view.View;

import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface FriendRecyclerView {

    LQRRecyclerView initLoadingView();

    View getRootView();
}

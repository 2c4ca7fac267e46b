/*
 * Contract the new-friend screen implements; NewFriendPresenter fills its recycler view and
 * toggles its empty layout.
 */
package com.pelbenor.youyou.ui.activity.friend.contract;

import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface NewFriendView {

    LQRRecyclerView getRecyclerView();
    EmptyViewLayout initLoadingView();
}

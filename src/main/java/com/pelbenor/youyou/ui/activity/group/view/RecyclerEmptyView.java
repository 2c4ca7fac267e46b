/*
 * Same two accessors as RecyclerEmptyPage: the recycler list view and its empty-state layout.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RecyclerEmptyView {

    LQRRecyclerView initLoadingView();

    EmptyViewLayout getEmptyView();
}

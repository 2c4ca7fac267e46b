/*
 * Contract for a screen that exposes both its recycler list and its empty-state layout.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RecyclerEmptyPage {

    LQRRecyclerView initLoadingView();

    EmptyViewLayout getEmptyView();
}

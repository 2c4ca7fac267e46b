/*
 * Declares what a group announcement view must supply: a recycler view to show loading content and
 * an empty-state layout.
 */
package com.pelbenor.youyou.ui.activity.group.announcement.view;

import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface AnnouncementView {

    LQRRecyclerView initLoadingView();

    /**
     * 空界面
     * */
    EmptyViewLayout getEmptyView();
}

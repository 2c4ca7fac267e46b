/*
 * Contract for a screen whose loading view is a pull-to-refresh layout, paired with a separate
 * recycler list view.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RefreshListView {

    SmartRefreshLayout initLoadingView();

    LQRRecyclerView getRecyclerView();
}

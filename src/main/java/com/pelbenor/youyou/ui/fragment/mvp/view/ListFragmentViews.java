/*
 * Contract through which code reaches a list screen's refresh layout, recycler view, empty-state
 * view and title view.
 */
package com.pelbenor.youyou.ui.fragment.mvp.view;

import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface ListFragmentViews {

    SmartRefreshLayout getRefreshLayout();

    LQRRecyclerView getRecyclerView();

    View getEmptyView();

    TextView getTitleView();

}

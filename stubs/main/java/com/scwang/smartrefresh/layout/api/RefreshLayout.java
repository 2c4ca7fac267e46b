// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    ViewGroup getLayout();
}

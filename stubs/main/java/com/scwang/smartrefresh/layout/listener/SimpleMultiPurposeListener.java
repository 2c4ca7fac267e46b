// Stand-in for SmartRefreshLayout 1.x's listener.SimpleMultiPurposeListener: an OnMultiPurposeListener
// whose callbacks do nothing until overridden.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Unlike the library's listener, this one has no footer, state-change or finish callbacks to
 * override.
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    public SimpleMultiPurposeListener() {
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}

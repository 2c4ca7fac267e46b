// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader: marks the child view that
// SmartRefreshLayout shows while it refreshes (ClassicsHeader).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

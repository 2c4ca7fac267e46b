/*
 * Contract for a screen whose loading view is a ListViewForScrollViewView list.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;

public interface ScrollListProvider {

    ListViewForScrollViewView initLoadingView();
}

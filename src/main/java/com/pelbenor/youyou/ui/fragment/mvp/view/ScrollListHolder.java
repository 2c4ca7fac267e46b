/*
 * Exposes the list view an implementer holds, for code that needs direct access to it.
 */
package com.pelbenor.youyou.ui.fragment.mvp.view;

import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;

public interface ScrollListHolder {
    ListViewForScrollViewView getListView();
}

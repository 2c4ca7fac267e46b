/*
 * Supplies the winner records presenter with its list view and the layout that switches between
 * content and empty states.
 */
package com.pelbenor.youyou.ui.activity.group.assistant.view;

import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface WinningRecordsView {
    LQRRecyclerView initLoadingView();

    EmptyViewLayout getEmptyView();
}

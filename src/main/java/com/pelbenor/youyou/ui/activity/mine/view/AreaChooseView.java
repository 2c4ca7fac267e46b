/*
 * Lets a caller get the LQRRecyclerView used for choosing an area.
 */
package com.pelbenor.youyou.ui.activity.mine.view;

import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface AreaChooseView {
    LQRRecyclerView getRecyclerView();
}

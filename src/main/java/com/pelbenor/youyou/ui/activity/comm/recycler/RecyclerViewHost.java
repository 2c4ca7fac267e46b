/*
 * Exposes the LQRRecyclerView that a presenter such as SearchPresenter fills.
 */
package com.pelbenor.youyou.ui.activity.comm.recycler;

import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RecyclerViewHost {

    LQRRecyclerView getListRecyclerView();
}

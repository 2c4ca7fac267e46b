/*
 * Contract for anything that hands out its LQRRecyclerView on request.
 */
package com.pelbenor.youyou.ui.activity.comm.recycler;

import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RecyclerViewSource {

    LQRRecyclerView getRecyclerView();
}

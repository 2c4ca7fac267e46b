/*
 * Contract for a screen that exposes only its recycler list view.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface RecyclerProvider {

    LQRRecyclerView initLoadingView();
}

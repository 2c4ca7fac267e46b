/*
 * A callback for a row tap, given the row's holder, its parent, its view and its position.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目点击；position 为条目在 RecyclerView 中的位置（含头部）。
 */
public interface OnItemClickListener {
    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}

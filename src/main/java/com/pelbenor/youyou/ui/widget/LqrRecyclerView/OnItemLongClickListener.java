/*
 * A callback for a row long press; the boolean result reports whether the press was consumed.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目长按；返回 true 表示已处理。
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}

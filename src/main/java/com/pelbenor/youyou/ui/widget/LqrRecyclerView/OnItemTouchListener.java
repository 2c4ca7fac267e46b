/*
 * A callback for touch events on one row, given its holder, its view, the event and its position.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.view.MotionEvent;
import android.view.View;

/**
 * 条目触摸；返回 true 表示消费该事件。
 */
public interface OnItemTouchListener {
    boolean onItemTouch(LQRViewHolder helper, View itemView, MotionEvent event, int position);
}

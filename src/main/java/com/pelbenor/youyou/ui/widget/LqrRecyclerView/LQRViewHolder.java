/*
 * A shared row-binding contract, so one adapter code path can fill RecyclerView and ListView rows
 * alike.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.view.View;

/**
 * 列表条目的 ViewHolder：按 id 取子控件（RecyclerView 与 ListView 两种实现）。
 */
public interface LQRViewHolder {

    <T extends View> T getView(int viewId);

    LQRViewHolder setText(int viewId, CharSequence text);
}

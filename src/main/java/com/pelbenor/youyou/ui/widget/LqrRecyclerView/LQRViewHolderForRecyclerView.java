/*
 * A RecyclerView row holder that finds each child view by id through itemView once and then reuses
 * it. Its setters return the holder, so several can be chained on one row.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 ViewHolder，子控件查找一次后缓存。
 */
public class LQRViewHolderForRecyclerView extends RecyclerView.ViewHolder implements LQRViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public LQRViewHolderForRecyclerView(View itemView) {
        super(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // After the first lookup, binding a recycled row again costs a SparseArray read instead of
        // a findViewById walk.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public LQRViewHolderForRecyclerView setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public LQRViewHolderForRecyclerView setViewText(int viewId, CharSequence text) {
        // Another name for setText, with the same result.
        return setText(viewId, text);
    }

    public LQRViewHolderForRecyclerView setViewVisibility(int viewId, int visibility) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE, and it works on the id of any View,
        // not only a TextView.
        getView(viewId).setVisibility(visibility);
        return this;
    }
}

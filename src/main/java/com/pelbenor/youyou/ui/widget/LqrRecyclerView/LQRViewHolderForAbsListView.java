/*
 * Wraps one ListView row view, caches its child views by id, and offers chainable setters.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ListView 的 ViewHolder，挂在条目 View 的 tag 上复用。
 */
public class LQRViewHolderForAbsListView implements LQRViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public LQRViewHolderForAbsListView(View convertView) {
        this.convertView = convertView;
        // Storing itself as the tag lets an adapter get this holder back from a recycled
        // convertView instead of building a new one.
        convertView.setTag(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that found nothing is stored as null, so it is tried again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a mismatched type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    @Override
    public LQRViewHolderForAbsListView setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}

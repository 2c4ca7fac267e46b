/*
 * Wraps an inner RecyclerView adapter and lays out the positions as headers first, then the inner
 * items, then the footers. Header and footer views are handed out as fixed holders that are never
 * bound. Inner positions and view types pass through after subtracting the header count. The
 * constructor registers an observer on the inner adapter, so the inner adapter's range
 * notifications come back here shifted by the number of headers. That is why changes made through
 * the inner adapter still update the right rows on screen.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给内部适配器加头部和尾部的包装适配器：头部在前，内部条目居中，尾部在后。
 * 内部适配器的刷新通知按头部数量平移后转发到这里。
 */
public class LQRHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头部、尾部的 viewType 从这里起算，避开内部适配器的类型
    private static final int TYPE_HEADER = 100000;
    /**
     * Footer types are checked before header types in onCreateViewHolder, because a footer type
     * also meets the header test. Both ranges need the inner adapter's view types to stay below
     * 100000, and fewer than 100000 headers.
     */
    private static final int TYPE_FOOTER = 200000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public LQRHeaderAndFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change on the inner adapter becomes a full change here, so headers and
                // footers rebind too.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The shift uses the header count at notification time: with 2 headers, inner item
                // 3 is refreshed at position 5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated into a shifted move; it triggers a full refresh
                // instead.
                notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Adding a view shifts every position after it, so the whole list is refreshed rather than
        // a single insert being notified.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // Each header gets its own view type (100000, 100001, ...) so that onCreateViewHolder
            // can find which view to use from the type alone.
            return TYPE_HEADER + position;
        }
        int innerPosition = position - getHeadersCount();
        if (innerPosition < getInnerItemCount()) {
            return mInnerAdapter.getItemViewType(innerPosition);
        }
        // With 2 headers, 5 inner items and 1 footer, position 7 gives inner position 5, so the
        // type is 200000 + 5 - 5 = 200000, the first footer.
        return TYPE_FOOTER + innerPosition - getInnerItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // Header and footer views are shown as they were given; nothing is bound to them.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    /**
     * 头部/尾部 View 的持有者；View 若已挂在别处，先取下来。
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
        }

        /**
         * A View can have only one parent, so it is taken off any earlier parent before
         * RecyclerView adds it.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Views with no layout params get full width and wrap-content height. Params already
            // set are kept as they are.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}

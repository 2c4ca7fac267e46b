/*
 * RecyclerView adapter for rows that share one layout. onCreateViewHolder inflates the row and
 * attaches click, long-click and touch listeners that call the registered callbacks.
 * onBindViewHolder passes the item at the data index to the subclass's convert. Adding a header or
 * footer creates a LQRHeaderAndFooterAdapter around this adapter on first use. That wrapper must
 * be the one set on the RecyclerView, and it hears this adapter's change notifications through the
 * data observer it registers, shifting positions by the header count.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：一种条目布局，子类在 convert 中绑定数据。
 * 加了头部/尾部后，RecyclerView 上用的是 getHeaderAndFooterAdapter() 返回的包装适配器，
 * 本适配器的刷新会转给它。
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    /**
     * Created lazily by getHeaderAndFooterAdapter, so it stays null until a header, a footer or
     * the wrapper itself is first asked for.
     */
    private LQRHeaderAndFooterAdapter mHeaderAndFooterAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemTouchListener mOnItemTouchListener;

    public LQRAdapterForRecyclerView(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    /**
     * position 为数据下标（不含头部）。
     */
    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    @NonNull
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public LQRViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listeners are attached once per holder, not on every bind. They read the position at
        // event time, so it stays correct after items move.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(itemView);
        // 回调的 position 取条目在 RecyclerView 中的位置，有头部时比数据下标大
        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                // pending; the listener receives that value unchanged.
                mOnItemClickListener.onItemClick(holder, parent, v, holder.getAdapterPosition());
            }
        });
        // With no listener this returns false, so the long press is not consumed.
        itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(holder, parent, v, holder.getAdapterPosition()));
        // Returns false when no listener is set or the listener declines the event, so the touch
        // continues to normal click handling.
        itemView.setOnTouchListener((v, event) -> mOnItemTouchListener != null
                && mOnItemTouchListener.onItemTouch(holder, v, event, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LQRViewHolderForRecyclerView holder, int position) {
        // When wrapped, the position here is already the data index, because the wrapper subtracts
        // the header count before calling in.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        this.mOnItemTouchListener = listener;
    }

    public void addHeaderView(View headerView) {
        // The wrapper must already be, or must then be, set on the RecyclerView for the header to
        // show; calling this only on the inner adapter changes nothing on screen.
        getHeaderAndFooterAdapter().addHeaderView(headerView);
    }

    public void addFooterView(View footerView) {
        getHeaderAndFooterAdapter().addFooterView(footerView);
    }

    /**
     * 第一次调用时创建，之后返回同一个包装适配器。
     */
    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (mHeaderAndFooterAdapter == null) {
            mHeaderAndFooterAdapter = new LQRHeaderAndFooterAdapter(this);
        }
        return mHeaderAndFooterAdapter;
    }

    /**
     * 数据整体变化后刷新列表（包装适配器经数据观察者同步刷新）。
     */
    public void refreshData() {
        // notifyDataSetChanged reaches the wrapper's observer, which refreshes everything, headers
        // and footers included.
        notifyDataSetChanged();
    }

    public void refresh() {
        refreshData();
    }

    public void refreshAll() {
        refreshData();
    }

    public void notifyDataChanged() {
        refreshData();
    }

    /**
     * 删除数据下标为 position 的条目。
     */
    public void removeItem(int position) {
        // The removal and both notifications use data indexes; a wrapper shifts them by the header
        // count.
        mData.remove(position);
        notifyItemRemoved(position);
        // Rebinds every item after the removed one so convert sees its new index. Removing index 1
        // from 5 items leaves 4, so indexes 1 to 3 are rebound (count 3).
        notifyItemRangeChanged(position, mData.size() - position);
    }
}

/*
 * Base adapter for ListView and GridView rows that share one layout. getView inflates a row only
 * when there is no recycled view; a recycled row gets its holder back from the view's tag. Either
 * way the subclass's convert binds the item at that position. A null list counts as empty.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 用的通用适配器（名字沿用旧称）：一种条目布局，子类在 convert 中绑定数据。
 */
public abstract class CommonRecyclerAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(LQRViewHolderForAbsListView holder, T item, int position);

    @Override
    public int getCount() {
        // With a null list the count is 0, so the list never calls getItem, which is not
        // null-guarded.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay fixed to items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LQRViewHolderForAbsListView holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row layout's own layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new LQRViewHolderForAbsListView(convertView);
        } else {
            // The recycled path expects the holder to have been stored as the view's tag when the
            // row was first created.
            holder = (LQRViewHolderForAbsListView) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}

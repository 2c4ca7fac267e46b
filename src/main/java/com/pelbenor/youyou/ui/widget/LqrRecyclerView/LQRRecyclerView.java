/*
 * A RecyclerView that builds its own layout manager from two settings, type and column. The
 * constructor reads them from XML attributes, and the setters can change them later. Every change
 * goes through applyLayoutManager, which replaces the whole manager with a new instance.
 */
package com.pelbenor.youyou.ui.widget.LqrRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;

/**
 * 自带布局管理器的 RecyclerView：type 为 0 时是 column 列的网格，其它为纵向列表。
 * XML 里用 lqr_type / lqr_column 设置，代码里用 setType / setColumn。
 */
public class LQRRecyclerView extends RecyclerView {

    public static final int TYPE_GRID = 0;
    public static final int TYPE_LINEAR = 1;

    private int type = TYPE_LINEAR;
    private int column = 1;

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LQRRecyclerView);
        // Attributes that are not set fall back to a vertical list with one column, the same as
        // the field defaults.
        type = a.getInt(R.styleable.LQRRecyclerView_lqr_type, TYPE_LINEAR);
        column = a.getInt(R.styleable.LQRRecyclerView_lqr_column, 1);
        a.recycle();
        // This runs after both attributes are read, so the first manager sees the final type and
        // column.
        applyLayoutManager();
    }

    public void setType(int type) {
        this.type = type;
        applyLayoutManager();
    }

    public void setColumn(int column) {
        this.column = column;
        applyLayoutManager();
    }

    private void applyLayoutManager() {
        // Only 0 selects the grid; 1 and any other value, say 5, give a vertical list.
        if (type == TYPE_GRID) {
            // A column of 0 or below becomes 1, so setColumn(0) yields a single-column grid
            // instead of an invalid span count.
            setLayoutManager(new GridLayoutManager(getContext(), Math.max(column, 1)));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * 把第 position 条滚到顶部。
     */
    public void moveToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}

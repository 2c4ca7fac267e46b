// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a vertical layout hosting one content
// child (and optionally a RefreshHeader child, shown only while refreshing). autoRefresh() starts a
// refresh; scrolling the content to its end starts loading more. Listeners are told, and the caller
// ends each with finishRefresh / finishLoadMore (with or without "no more data").
// XML: srlEnableRefresh, srlEnableLoadMore, srlEnableAutoLoadMore, srlEnableLoadMoreWhenContentNotFull.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Has no touch handling, so neither refresh nor load more can be started by pulling, unlike
 * SmartRefreshLayout; refresh comes only from autoRefresh and load more only from scrolling to the
 * end.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private boolean enableRefresh;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore;
    private boolean enableLoadMoreWhenContentNotFull;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private View header;
    private View content;
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::checkLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        enableRefresh = readBoolean(context, attrs, "srlEnableRefresh", true);
        enableLoadMore = readBoolean(context, attrs, "srlEnableLoadMore", true);
        enableAutoLoadMore = readBoolean(context, attrs, "srlEnableAutoLoadMore", true);
        enableLoadMoreWhenContentNotFull = readBoolean(context, attrs, "srlEnableLoadMoreWhenContentNotFull", true);
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean defValue) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        boolean value = a.getBoolean(0, defValue);
        a.recycle();
        return value;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = child;
                header.setVisibility(GONE);
            } else if (content == null) {
                content = child;
            }
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content != null && !(content instanceof RecyclerView)) {
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /** Starts loading more once the content can't scroll further down. */
    private void checkLoadMore() {
        if (content == null || !enableLoadMore || !enableAutoLoadMore || loading || refreshing || noMoreData
                || content.canScrollVertically(1)
                || (!enableLoadMoreWhenContentNotFull && !content.canScrollVertically(-1))) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        post(() -> {
            if (!refreshing) {
                return;
            }
            moveHeader(true);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.onRefresh(this);
            }
        });
        return true;
    }

    private void moveHeader(boolean show) {
        if (header == null) {
            return;
        }
        header.setVisibility(show ? VISIBLE : GONE);
        if (multiPurposeListener != null) {
            if (show) {
                header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int height = header.getMeasuredHeight();
            // Only the end positions are reported, once on show and once on hide, where
            // SmartRefreshLayout reports each step of the header's animation and of dragging.
            multiPurposeListener.onHeaderMoving((RefreshHeader) header, false, show ? 1f : 0f, show ? height : 0, height, height * 2);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            // The header is hidden at once here; SmartRefreshLayout first shows its finished state
            // and then animates the header back.
            moveHeader(false);
        }
        return this;
    }

    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh();
        return setNoMoreData(true);
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            loading = false;
            if (noMoreData) {
                setNoMoreData(true);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        return setNoMoreData(true);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}

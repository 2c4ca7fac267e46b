/*
 * Shows a horizontal strip of sticker results in a popup of fixed height placed just above an
 * anchor view. setAnchorView must run before showGifs, because showGifs shows nothing without a
 * live, attached anchor. Scrolling near the end of the strip asks the load-more listener for more
 * results, which callers add with addGifs.
 */
package com.pelbenor.youyou.ui.widget.bqmmgif;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melink.baseframe.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class GifPopupWindow  extends PopupWindow {
    private RecyclerView recyclerView;
    private BQMMSearchContentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Held weakly so the popup does not keep the anchor view alive. anchorLocation stores the
     * anchor's screen position as it was when setAnchorView ran.
     */
    private WeakReference<View> anchorRef;
    private int[] anchorLocation = new int[]{0,0};
    private OnLoadMoreListener loadMoreListener;
    private int itemCount, lastVisiblePosition;

    GifPopupWindow(Context context, int height){
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BQMMSearchContentAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // This fires when the last visible item is within two of the end. With 20 items
                // and position 18 visible, 20 <= 20 holds. It fires on each scroll event while
                // this is true, so the listener can be called several times before new items
                // arrive.
                if (itemCount <= (lastVisiblePosition + 2)) {
                    if(loadMoreListener!=null){
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(recyclerView);
        setContentView(layout);
        setHeight(height);
        // A non-focusable popup leaves input focus with the window beneath it.
        setFocusable(false);
    }


    public void setAnchorView(View anchor){
        // The position is read once at this point, so if the anchor moves later the popup opens at
        // the old place until this method is called again.
        anchor.getLocationOnScreen(anchorLocation);
        anchorRef = new WeakReference<>(anchor);
    }



    public void showGifs(Collection gifCollection){
        // The strip goes back to the start for each new result set.
        recyclerView.scrollToPosition(0);
        if(anchorRef!=null){
            View vw = anchorRef.get();
            // The anchor must still exist and be attached to a window. Otherwise the call does
            // nothing, and the adapter's data stays as it was.
            if(vw!=null && vw.getWindowToken()!=null){
                // Dismissing first lets the popup be shown again with the new width and position.
                if(isShowing()){
                    dismiss();
                }
                adapter.setGifs(gifCollection);
                setWidth(DensityUtils.getScreenW());
                // The popup's top edge is placed one popup height above the anchor's top. An
                // anchor at y=1500 with height 300 puts the popup at y=1200, across the full
                // screen width.
                showAtLocation(vw,Gravity.NO_GRAVITY,0, anchorLocation[1] - getHeight());
            }
        }
    }

    /**
     * Appends results without scrolling or repositioning, and works whether or not the popup is
     * showing.
     */
    public void addGifs(Collection gifCollection){
        adapter.addGifs(gifCollection);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public BQMMSearchContentAdapter getAdapter() {
        return adapter;
    }

    interface OnLoadMoreListener{
        void onLoadMore();
    }
}

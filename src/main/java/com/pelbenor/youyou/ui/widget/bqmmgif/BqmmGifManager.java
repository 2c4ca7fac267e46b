/*
 * A singleton, created on first use, that fetches trending GIFs from BQMM in init. showTrending
 * later shows those GIFs in a GifPopupWindow anchored to the BQMM edit view. init must run before
 * showTrending, which otherwise does nothing. Each popup hands the tapped GIF to the listener set
 * through setGifSelectedListener.
 */
package com.pelbenor.youyou.ui.widget.bqmmgif;

import com.melink.baseframe.utils.DensityUtils;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.sdk.BQMM;
import com.melink.bqmmsdk.widget.BQMMEditView;

import java.util.List;

/**
 * BQMM 动图联想（作为 BQMM.setSearchManager 的搜索管理器）：热门动图在输入框上方的 GifPopupWindow
 * 里展示，点中的动图交给 setGifSelectedListener 设置的监听发送。
 * 目前接入的 BQMM SDK 不提供统计服务，事件无处上报。
 */
public class BqmmGifManager {

    private static BqmmGifManager instance;

    private OnBQMMGifSendListener gifSelectedListener;
    private List<BQMMGif> trendingGifs;
    private GifPopupWindow popupWindow;

    /**
     * The method is synchronized, so two threads calling it at once still get the same single
     * instance.
     */
    public static synchronized BqmmGifManager getInstance() {
        if (instance == null) {
            instance = new BqmmGifManager();
        }
        return instance;
    }

    /**
     * 开启动图联想：取热门动图
     */
    public void init() {
        trendingGifs = BQMM.getInstance().getTrendingGifs();
    }

    public void setGifSelectedListener(OnBQMMGifSendListener listener) {
        this.gifSelectedListener = listener;
    }

    /**
     * 在输入框上方展示热门动图（未开启联想时没有）；点一个就发送并收起
     */
    public void showTrending() {
        if (trendingGifs == null) {
            return;
        }
        BQMMEditView editView = BQMM.getInstance().getEditView();
        // Closing any earlier popup first keeps only one popup on screen; popupWindow then points
        // at the new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The popup height is 95 dp converted to pixels.
        GifPopupWindow popup = new GifPopupWindow(editView.getContext(), DensityUtils.dip2px(95));
        popup.getAdapter().setSearchContentClickListener(gif -> {
            // The popup is dismissed before the GIF is handed on, so it is already gone when the
            // listener sends the GIF.
            popup.dismiss();
            gifSelectedListener.onSendBQMMGif(gif);
        });
        popup.setAnchorView(editView);
        popup.showGifs(trendingGifs);
        popupWindow = popup;
    }

    /**
     * 上报输入面板事件（10001 面板收起，10003 键盘弹出）；SDK 不收这些统计。
     */
    public void track(int event) {
    }
}

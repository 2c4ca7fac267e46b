package com.pelbenor.youyou.ui.widget.bqmmgif;

/**
 * BQMM 动图联想（作为 BQMM.setSearchManager 的搜索管理器）：选中的动图交给
 * setGifSelectedListener 设置的监听发送。
 * 目前接入的 BQMM SDK 不提供动图搜索和统计服务，所以热门动图没有内容可展示，事件也无处上报。
 */
public class BqmmGifManager {

    private static BqmmGifManager instance;

    private OnBQMMGifSendListener gifSelectedListener;

    public static synchronized BqmmGifManager getInstance() {
        if (instance == null) {
            instance = new BqmmGifManager();
        }
        return instance;
    }

    /**
     * 开启动图联想；SDK 没有动图服务，无需准备。
     */
    public void init() {
    }

    public void setGifSelectedListener(OnBQMMGifSendListener listener) {
        this.gifSelectedListener = listener;
    }

    /**
     * 在输入框上方展示热门动图；SDK 不提供动图搜索，没有可展示的内容。
     */
    public void showTrending() {
    }

    /**
     * 上报输入面板事件（10001 面板收起，10003 键盘弹出）；SDK 不收这些统计。
     */
    public void track(int event) {
    }
}

package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.bean.MomentBean;

import java.util.List;

/**
 * Paged moment list view. setPageInfo receives the last-view time and page number as ints, and
 * setMomentLike receives a count.
 */
public interface MomentListCallback {

    void setPageInfo(int lastViewTime, int page);

    void showMoments(List<MomentBean> data);

    void appendMoments(List<MomentBean> data);

    void setMomentLike(String momentId, int count);

    void showError(String message);

    void showLoading3();

    void hideLoading();
}

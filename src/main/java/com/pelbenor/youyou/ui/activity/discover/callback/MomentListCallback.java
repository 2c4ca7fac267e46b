package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.bean.MomentBean;

import java.util.List;

/**
 * Paged moment list view. setMomentPraise receives the new praise flag (1 liked, 0 not) and the
 * row, and onMomentDeleted the server message and the removed row.
 */
public interface MomentListCallback {

    void setMomentPraise(int myPraise, int position);

    void showMoments(List<MomentBean> data);

    void appendMoments(List<MomentBean> data);

    void onMomentDeleted(String msg, int position);

    void showError(String message);

    void showNoMoments();

    void hideLoading();
}

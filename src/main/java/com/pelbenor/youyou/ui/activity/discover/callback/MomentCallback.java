/*
 * View hooks for a moment list: replace or append MomentBean pages, show errors, confirm a delete
 * or like by id, and toggle loading.
 */
package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.bean.MomentBean;

import java.util.List;

public interface MomentCallback {
    void showMoments(List<MomentBean> data);

    void appendMoments(List<MomentBean> data);

    void showError(String message);

    void onDeleteSuccess(String id);

    void onLikeSuccess(String id);

    void showLoading5();

    void hideLoading();

}

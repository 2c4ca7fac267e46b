/*
 * View hooks for a news list: replace or append NewsData pages, show errors, confirm a delete or
 * like by id, and toggle loading.
 */
package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.db.model.NewsData;

import java.util.List;

public interface NewsCallback {
    void showNews(List<NewsData> data);

    void appendNews(List<NewsData> data);

    void showError(String message);

    void onDeleteSuccess(String id);

    void onLikeSuccess(String id);

    void showLoading8();

    void hideLoading();

}

package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.db.model.NewsData;

import java.util.List;

/**
 * Paged news list view. setNewsPraise receives the new praise flag (1 liked, 0 not) and the row,
 * and onNewsDeleted the server message and the removed row.
 */
public interface NewsListCallback {

    void setNewsPraise(int myPraise, int position);

    void showNews(List<NewsData> data);

    void appendNews(List<NewsData> data);

    void onNewsDeleted(String msg, int position);

    void showError(String message);

    void showNoNews();

    void hideLoading();
}

package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.db.model.NewsData;

import java.util.List;

/**
 * Paged news list view. setPageInfo receives the last-view time and page number as ints, and
 * setNewsLike receives a count.
 */
public interface NewsListCallback {

    void setPageInfo(int lastViewTime, int page);

    void showNews(List<NewsData> data);

    void appendNews(List<NewsData> data);

    void setNewsLike(String newsId, int count);

    void showError(String message);

    void showLoading6();

    void hideLoading();
}

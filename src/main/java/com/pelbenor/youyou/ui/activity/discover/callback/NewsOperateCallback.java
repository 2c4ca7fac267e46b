/*
 * Actions on one news item (like, report, delete or reply), each by id.
 */
package com.pelbenor.youyou.ui.activity.discover.callback;

public interface NewsOperateCallback {

    void likeNews(String id);

    void reportNews(String id);

    void deleteNews(String id);

    void replyNews(String id);
}

package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.bean.CommentBean;

import java.util.List;

/**
 * Methods a moment detail view implements: full comment list, appended page, the moment's praise
 * flag, errors, the moment or a comment deleted, a comment added, and the moment read.
 */
public interface CommentCallback {
    void showComments(List<CommentBean> data);

    void setMomentPraise(int myPraise);

    void appendComments(List<CommentBean> data);

    void showError(String message);

    void onMomentDeleted(String msg);

    void onCommentDeleted(int position, String msg);

    void onCommentAdded(String msg);

    void onMomentRead();

    void hideLoading();

    void refreshComments();

}

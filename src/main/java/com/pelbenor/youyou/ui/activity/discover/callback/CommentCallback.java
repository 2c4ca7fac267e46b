package com.pelbenor.youyou.ui.activity.discover.callback;

import com.pelbenor.youyou.bean.CommentBean;

import java.util.List;

/**
 * Methods a comment list view implements: full list, appended page, total count, errors, deletions
 * and loading state.
 */
public interface CommentCallback {
    void showComments(List<CommentBean> data);

    void setCommentCount(int total);

    void appendComments(List<CommentBean> data);

    void showError(String message);

    void onRequestSucceeded(String msg);

    void onRequestFailed(int code, String msg);

    void onCommentAdded(String msg);

    void showLoading4();

    void hideLoading();

    void refreshComments();

}

/*
 * Actions on one comment (like, report, delete or reply), each given a string id.
 */
package com.pelbenor.youyou.ui.activity.discover.callback;

public interface CommentOperateCallback {
    void likeComment(String momentId);

    void reportComment(String momentId);

    void deleteComment(String momentId);

    void replyComment(String momentId);
}

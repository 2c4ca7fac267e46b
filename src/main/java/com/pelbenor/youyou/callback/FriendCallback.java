package com.pelbenor.youyou.callback;

import com.pelbenor.youyou.db.model.FriendData;

/**
 * Reports one friend loaded as FriendData, or an error message.
 */
public interface FriendCallback {
    /**
     * 请求开始
     */
    void onStart();

    /**
     * 好友
     */
    void onFriend(FriendData friend);

    /**
     * 出错回调
     *
     * @param error 错误信息
     */
    void onError(String error);
}

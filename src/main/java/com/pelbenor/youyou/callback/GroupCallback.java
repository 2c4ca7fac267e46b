package com.pelbenor.youyou.callback;

import com.pelbenor.youyou.db.model.GroupData;

/**
 * Reports one group loaded as GroupData, or an error message.
 */
public interface GroupCallback {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 群信息
     */
    void onGroup(GroupData group);

    /**
     * 出错回调
     *
     * @param error 错误信息
     */
    void onError(String error);
}

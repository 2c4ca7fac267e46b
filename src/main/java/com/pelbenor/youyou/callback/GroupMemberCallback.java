package com.pelbenor.youyou.callback;

import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.db.model.GroupUserData;

/**
 * Delivers one member as stored GroupUserData with its GroupMemberInfoResponse; failures carry a
 * status code.
 */
public interface GroupMemberCallback {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 群成员
     * @param user 成员信息
     * @param info 成员详情
     */
    void onMember(GroupUserData user,GroupMemberInfoResponse info);

    /**
     * 请求失败
     *
     * @param start 失败状态码
     * @param error 错误信息
     */
    void onFailed(int start,String error);

}

package com.pelbenor.youyou.callback;

import com.pelbenor.youyou.bean.GroupMemberBean;

import java.util.List;

/**
 * Delivers the member list of one group, keyed by its group id.
 */
public interface GroupMembersCallback {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 群成员
     * @param groupId 群编号
     * @param members 群成员列表
     */
    void onMembers(String groupId,List<GroupMemberBean.ActionBody> members);

    /**
     * 出错回调
     *
     * @param error 错误信息
     */
    void onError(String error);

}

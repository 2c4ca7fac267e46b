/*
 * Keeps group members in a local cache and syncs them with the server. Most methods pass straight
 * through to static GroupMemberCache calls. The fetch methods post to the group API through OkGo
 * and report through caller callbacks. refreshGroupMembers instead fetches, converts with
 * saveGroupMembers, stores, and then posts a FlagEvent carrying the group id. Cached rows are
 * keyed by the "groupId-userId" string from generateGroupUserId. Several GroupUserData fields hold
 * values unrelated to their names: phone holds the group id, avatar the account id, joinTime the
 * owner flag and status the admin flag.
 */
package com.pelbenor.youyou.db.dao;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.bean.GroupMemberBean;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.callback.GroupMembersCallback;
import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.group.GroupMemberCache;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.utils.AppLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManager {
    /**
     * Shared manager, created on the first getInstance call and reused after that.
     */
    private static GroupMemberManager instance;

    public static GroupMemberManager getInstance() {
        if (instance == null) {
            instance = new GroupMemberManager();
        }
        return instance;
    }

    public void saveGroupMemberList(List<GroupUserData> groupUserData) {
        // Calling size() on the list here means a null list throws before anything reaches the
        // cache.
        AppLogger.logInfo("群成员  存储 saveGroupMemberList  groupUserData   "+groupUserData.size());
        GroupMemberCache.saveGroupMembers(groupUserData);
    }

    public void saveGroupUser(GroupUserData groupUserData) {
        GroupMemberCache.saveGroupMember(groupUserData);
    }

    public void queryGroupMembers(String groupId, DbListeners.MemberListListener listListener) {
        GroupMemberCache.queryGroupMembers(groupId,listListener);
    }

  public void  queryGroupAdmins(String groupId, DbListeners.MemberListListener listListener){
      GroupMemberCache.queryGroupAdmins(groupId,listListener);
  }
    public void searchGroupMembers(String groupId, String keyword, DbListeners.MemberListListener listListener) {
        GroupMemberCache.searchGroupMembers(groupId,keyword,listListener);
    }

    public void queryMembersPage(String groupId, int page,DbListeners.MemberListListener listListener) {
        // Passes page - 1 to the cache, so a caller's page 1 reaches the cache as 0.
        GroupMemberCache.queryMembersPage(groupId,page-1,listListener);
    }

    /**
     * 根据userId获得 成员信息
     * @param groupId  群id
     * @param userId accId
     */
    public GroupUserData getGroupUser(String groupId, String userId) {
        // Looks up by the composite key; for example, group "g1" and user "u9" look up "g1-u9".
        return GroupMemberCache.getGroupMember(generateGroupUserId(groupId, userId));
    }

    public void deleteGroupUser(String nickname, String userId) {
        // Nothing is deleted here: the nickname and userId go to the cache's nickname update,
        // without a group id.
        GroupMemberCache.updateMemberNickname(nickname,userId);
    }

    public void removeGroupUser(String groupId, String userId) {
        // Same removal as deleteGroupUserRecord, followed by a FlagEvent for the group so screens
        // listening on EventBus can reload.
        GroupMemberCache.deleteGroupMember(generateGroupUserId(groupId, userId));
        // 通知界面更新
        EventBus.getDefault().post(new FlagEvent(groupId));
    }

    /**
     * 删除该群所有成员信息
     */
    public void deleteGroupUsers(String groupId) {
        GroupMemberCache.removeGroupMembers(groupId);
    }

    public void deleteGroupUserRecord(String groupId, String userId) {
        GroupMemberCache.deleteGroupMember(generateGroupUserId(groupId, userId));
    }

    public long getGroupUserCount(String groupId) {
        // Returns the cache's row count for the group; getGroupMemberCount below returns the
        // cache's page count instead.
        return GroupMemberCache.countGroupMembers(groupId);
    }

    public long getGroupMemberCount(String groupId) {
        return GroupMemberCache.getMemberPageCount(groupId);
    }

    public void updateGroupUserAlias(String groupId, String userId, String cardName) {
        // Renames the member row addressed by the composite key; the cache decides what happens
        // when no such row exists.
        GroupMemberCache.updateMemberName(generateGroupUserId(groupId, userId),cardName);
    }

    public String generateGroupUserId(String groupId, String userId) {
        // Plain concatenation with a dash: groupId "12" and userId "34" give "12-34".
        // getGroupUser, removeGroupUser, buildGroupUser and saveGroupMembers all rely on this
        // format.
        return groupId + "-" + userId;
    }

    /**
     * 获取某个群成员的信息
     *
     * @param groupId  群id
     * @param accessId 成员的accessId
     * @param callback 回调
     */
    public void fetchGroupMember(final String groupId, String accessId, final GroupMemberCallback callback) {
        // Sends the group id and member account; the result arrives later on OkGo's callback, not
        // as a return value.
        OkGo.<HiResponse<GroupMemberInfoResponse>>post(ApiUrls.GroupApi.groupMemberInfoUrl)
                .params("groupId", groupId)
                .params("account", accessId)
                .execute(new BaseJsonCallback<HiResponse<GroupMemberInfoResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupMemberInfoResponse>> response) {
                        HiResponse<GroupMemberInfoResponse> hiResponse = response.body();
                        // Three outcomes: success with data calls onMember, success without data
                        // calls onFailed(0, ...), and a server failure calls onFailed with the
                        // server's code and message. A null callback makes all three silent.
                        if (hiResponse.isSuccess()) {
                            final GroupMemberInfoResponse memberInfoResponse = hiResponse.data;
                            if (memberInfoResponse != null && callback != null) {
                                // The built row is handed to the callback but not saved here; the
                                // receiver must store it to update the cache.
                                callback.onMember(buildGroupUser(groupId, memberInfoResponse), memberInfoResponse);
                            } else if (callback != null) {
                                callback.onFailed(0, "获取群成员信息出错");
                            }
                        } else if (callback != null) {
                            callback.onFailed(hiResponse.code, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<GroupMemberInfoResponse>> response) {
                        // Only the base handling runs on a transport error, so the callback gets
                        // neither onMember nor onFailed in that case.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after onSuccess or onError, so callback.onStart reaches
                        // the caller at the end of the request, after any onMember or onFailed.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }

    /**
     * 构建该用户的实体类,先去数据库中查询，如果存在就更新，如果不存在，则重新建立
     */
    public GroupUserData buildGroupUser(String groupId, GroupMemberInfoResponse memberInfoResponse) {
        final GroupUserData groupUserData;
        // If the member is already cached, that row is reused. Fields not set below, such as role,
        // mute state and email, keep their cached values.
        groupUserData = getGroupUser(groupId, memberInfoResponse.getId());
        final GroupUserData newGroupUser = groupUserData == null ? new GroupUserData() : groupUserData;
        newGroupUser.setPhone(groupId); // phone 存放群id
        newGroupUser.setNickname(generateGroupUserId(groupId, memberInfoResponse.getId()));  //nickname 存放 groupId-accessId
        newGroupUser.setAvatar(memberInfoResponse.getId());  //Avatar存放 accessId
        // Display name and portrait overwrite cached values only when non-empty, so a blank server
        // value leaves the old one in place.
        if (!TextUtils.isEmpty(memberInfoResponse.getDisplayName()))
            newGroupUser.setSignature(memberInfoResponse.getDisplayName());  //Signature存放 userName
        if (!TextUtils.isEmpty(memberInfoResponse.getPortraitUri()))
            newGroupUser.setRegion(memberInfoResponse.getPortraitUri());  //Region存放 portraitUri

        // The owner, admin and blacklist flags are always overwritten from the server response.
        newGroupUser.setJoinTime(memberInfoResponse.getIs_owner());// joinTime  存放  is_owner
        newGroupUser.setStatus(memberInfoResponse.getIs_admin());// status  存放 is_admin
        newGroupUser.setLevel(memberInfoResponse.getIsblack());// level  存放 isblack

        return newGroupUser;

    }

    /**
     * 获取群成员
     *
     * @param groupId  群id
     * @param callback 回调
     */
    public void fetchGroupMembers(final String groupId, final GroupMembersCallback callback) {
        // Same endpoint and parameter as refreshGroupMembers, but the result goes to the callback
        // instead of the cache.
        OkGo.<HiResponse<GroupMemberBean>>post(ApiUrls.GroupApi.groupUsersUrl)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<GroupMemberBean>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<GroupMemberBean>> response) {
                        HiResponse<GroupMemberBean> bodyResponse = response.body();

                        if (bodyResponse.isSuccess()) {
                            GroupMemberBean groupMemberBody = bodyResponse.data;
                            // A success response with no body is reported through onError with the
                            // server message.
                            if (groupMemberBody == null) {
                                if (callback != null) {
                                    callback.onError(bodyResponse.msg);
                                }
                                return;
                            }
                            final List<GroupMemberBean.ActionBody> list = groupMemberBody.getAction();
                            // A null or empty member list triggers no result callback; only
                            // onStart arrives, from onFinish.
                            if (list != null && list.size() > 0 && callback != null) {
                                callback.onMembers(groupId, list);
                            }
                        } else if (callback != null) {
                            callback.onError(bodyResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            // Runs once the request has finished, after onMembers or onError.
                            callback.onStart();
                        }
                    }
                });
    }

    /**
     * 把群成员保存起来
     *
     * @param groupId  群id
     * @param dataList 群成员列表
     */
    public void saveGroupMembers(String groupId, final List<GroupMemberBean.ActionBody> dataList) {
        List<GroupUserData> groupUserDataList = new ArrayList<>();
        // Each body becomes a new row rather than being merged with the cache, so fields not set
        // here are not carried over from existing rows.
        for (GroupMemberBean.ActionBody body : dataList) {
            // Null entries are skipped so one bad item does not stop the whole list.
            if (body == null) {
                continue;
            }
            GroupUserData data = new GroupUserData();
            data.setPhone(groupId); // phone 存放群id 字段
            data.setSignature(body.getDisplayName());  //Signature存放 userName
            data.setRole(body.getRole());
            data.setJoinTime(body.getIs_owner());// joinTime  存放  is_owner
            data.setStatus(body.getIs_admin());// status  存放 is_admin
            data.setMuteState(body.getCan_af());
            // Bodies without a user are dropped, because the key and account come from the user.
            // Example: three bodies, one null and one without a user, save a single row.
            if (body.getUser() != null) {
                GroupMemberBean.ActionBody.UserBody userBody = body.getUser();
                data.setAvatar(userBody.getAccid());  //Avatar存放 accessId
                data.setNickname(generateGroupUserId(groupId, userBody.getAccid()));
                data.setEmail(userBody.getNickname());
                data.setRegion(userBody.getPortraitUri());
                AppLogger.logInfo("群成员  存储   群id  "+groupId+"    群成员昵称   "+data.getSignature()+"  id  "+data.getAvatar());
                groupUserDataList.add(data);
            }
        }
        // The cache is called only when at least one row was built.
        if (groupUserDataList.size() > 0) {
            saveGroupMemberList(groupUserDataList);
        }
    }

    public void clearGroupUsers() {
        GroupMemberCache.clearAll();
    }

    public void refreshGroupMembers(final String groupId) {
        // Fire-and-forget refresh with no callback: server failures, missing data and empty lists
        // are ignored without any notice.
        OkGo.<HiResponse<GroupMemberBean>>post(ApiUrls.GroupApi.groupUsersUrl)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<GroupMemberBean>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<GroupMemberBean>> response) {
                        HiResponse<GroupMemberBean> bodyResponse = response.body();
                        if (bodyResponse.isSuccess() && bodyResponse.data != null) {
                            GroupMemberBean groupMemberBody = bodyResponse.data;
                            final List<GroupMemberBean.ActionBody> list = groupMemberBody.getAction();
                            if (list != null && list.size() > 0) {
                                saveGroupMembers(groupId, list);
                                // Posted only after saveGroupMembers returns, and only when the
                                // list was non-empty.
                                EventBus.getDefault().post(new FlagEvent(groupId));
                            }
                        }
                    }
                });
    }
}

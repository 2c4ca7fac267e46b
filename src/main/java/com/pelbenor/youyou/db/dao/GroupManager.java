/*
 * Keeps the local group table, reached through GroupHelper, in step with the group-info and
 * group-setting endpoints. convertGroup maps each reply onto the stored GroupData for the same id
 * when one exists. The result is either handed to a callback or saved, with RefreshEvent or
 * TextCountEvent posted and GroupMemberManager asked to reload members. The group-info requests
 * are tagged with the singleton itself, so they all share one tag. The singleton is created lazily
 * on first call.
 */
package com.pelbenor.youyou.db.dao;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.bean.GroupInfoResponse;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.callback2.ErrorCallback;
import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.group.GroupHelper;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.RefreshEvent;
import com.pelbenor.youyou.receiver.event.TextCountEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.DateUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GroupManager {

    private static GroupManager instance;

    public static GroupManager getInstance() {

        if (instance == null) {
            instance = new GroupManager();
        }

        return instance;
    }

    /**
     * Passes the list straight through. Unlike saveGroup, nothing is caught here, and unlike
     * saveFriendList, there is no empty-list check.
     */
    public void saveGroupList(List<GroupData> groups) {
        GroupHelper.saveList(groups);
    }

    /**
     * Exceptions from the helper are printed and swallowed, so the network callbacks that call
     * this keep running.
     */
    public void saveGroup(GroupData groupData) {

        try {

            GroupHelper.saveOrUpdate(groupData);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void loadGroups(DbListeners.GroupListListener listener) {

        GroupHelper.queryAllGroups(listener);
    }

    public long getGroupCount() {

        return GroupHelper.countAll();
    }

    /**
     * The query methods from here on return nothing; results come to the listener from
     * GroupHelper. Which helper query runs is set by the call in each method body.
     */
    public void queryAllGroups(DbListeners.GroupListListener listener) {

        GroupHelper.queryValidGroups(listener);
    }

    public void queryJoinedGroups(DbListeners.GroupListListener listener) {

        GroupHelper.queryInvalidGroups(listener);
    }

    public void queryGroupById(String groupId, DbListeners.GroupListListener listener) {

        GroupHelper.searchValidGroups(groupId, listener);
    }

    public void queryGroupByName(String groupName, DbListeners.GroupListListener listener) {

        GroupHelper.searchGroups(groupName, listener);
    }

    public void queryGroupMembers(String accid, DbListeners.GroupListListener listener) {

        GroupHelper.searchGroupsByName(accid, listener);
    }

    /**
     * Returns null both when no row exists and when the lookup throws, so callers cannot tell the
     * two cases apart.
     */
    public GroupData getGroup(String groupId) {

        try {

            return GroupHelper.findById(groupId);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public void deleteGroup(String groupId) {
        // The RefreshEvent is posted after the delete, so listeners that reload read the table
        // without the group.
        GroupHelper.deleteById(groupId);
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Fetches group info and gives the converted group to onGroup without saving it. A server
     * failure calls onError with the message. A transport error reaches only BaseJsonCallback, so
     * the callback sees just onStart, which onFinish calls once the request is over.
     */
    public void loadGroupInfo(final String groupId, final GroupCallback callback) {

        PostRequest<HiResponse<GroupInfoResponse>> request = OkGo.<HiResponse<GroupInfoResponse>>post(ApiUrls.GroupApi.groupInfoUrl)
                .tag(this);
        request.params("groupId", groupId);
        request.execute(new BaseJsonCallback<HiResponse<GroupInfoResponse>>() {

            @Override
            public void onSuccess(Response<HiResponse<GroupInfoResponse>> httpResponse) {

                HiResponse<GroupInfoResponse> response = httpResponse.body();
                if (response.isSuccess()) {

                    GroupInfoResponse groupInfoBean = response.data;
                    if (groupInfoBean != null) {

                        GroupData groupData = convertGroup(groupInfoBean.getGroup_info());

                        if (callback != null && groupData != null) {

                            callback.onGroup(groupData);
                        }
                    }

                } else {

                    if (callback != null) {

                        callback.onError(response.msg);
                    }
                }
            }

            @Override
            public void onError(Response<HiResponse<GroupInfoResponse>> httpResponse) {

                super.onError(httpResponse);
            }

            @Override
            public void onFinish() {

                super.onFinish();

                if (callback != null) {

                    callback.onStart();
                }
            }
        });
    }

    /**
     * groupInfoBody must be non-null, because getId is read first. Fields skipped when their
     * source is empty (portrait, members, draft) keep the stored row's values. Role and push flag
     * are each set twice, so the second values win: is_setname_self and gg_read. For example,
     * join_amount 5 and is_setname_self 0 leave role 0.
     */
    public GroupData convertGroup(GroupInfoResponse.GroupInfoBody groupInfoBody) {

        GroupData groupData = getGroup(groupInfoBody.getId());
        if (groupData == null)
            groupData = new GroupData();
        groupData.setMaxMembers(groupInfoBody.getCurrent_user_gap_status());
        groupData.setName(groupInfoBody.getId());
        groupData.setGroupId(groupInfoBody.getId());
        groupData.setNotice(groupInfoBody.getCode());
        if (!TextUtils.isEmpty(groupInfoBody.getName()))
            groupData.setPortrait(groupInfoBody.getName());
        groupData.setBackground(groupInfoBody.getMyDisplayName());
        groupData.setJoinStatus(groupInfoBody.getIs_public());
        groupData.setOwnerFlag(groupInfoBody.getJoin_direct());
        groupData.setRole(groupInfoBody.getJoin_amount());
        groupData.setRole(groupInfoBody.getIs_setname_self());
        groupData.setMuteFlag(groupInfoBody.getIs_invite_each());
        groupData.setMemberCount(groupInfoBody.getChat_gap_status());
        groupData.setPushFlag(groupInfoBody.getGap_all());
        groupData.setOwner(groupInfoBody.getGg_content());
        groupData.setPushFlag(groupInfoBody.getGg_read());

        if (!TextUtils.isEmpty(groupInfoBody.getPortraitUri()))
            groupData.setMembers(groupInfoBody.getPortraitUri());

        groupData.setVisibility(groupInfoBody.getMaxMemberCount());
        // verifyType holds the member count from the reply, and refreshGroupAndNotify sends it on
        // in TextCountEvent.
        groupData.setVerifyType(groupInfoBody.getMemberCount());
        groupData.setLocation(groupInfoBody.getCreatorId());
        groupData.setCapacity(groupInfoBody.getType());

        groupData.setLevel(groupInfoBody.getIs_destory());
        groupData.setScore(groupInfoBody.getIam_joined());              // 是否加入群
        groupData.setUnreadTotal(groupInfoBody.getIam_owner());
        groupData.setLastSeq(groupInfoBody.getIam_admin());             // 是否是管理员
        groupData.setTimestamp(groupInfoBody.getIam_canaf());
        groupData.setLastMessage(groupInfoBody.getChat_time_slot());
        // Creation time is formatted only when the server sends it. An empty time_create leaves
        // the stored draft value unchanged.
        if (!TextUtils.isEmpty(groupInfoBody.getTime_create()))
            groupData.setDraft(DateUtils2.formatTime(groupInfoBody.getTime_create()));
        AppLogger.logInfo("" + groupInfoBody.getName() + "" + groupInfoBody.getTime_create());
        groupData.setRegion(groupInfoBody.getGg_bg());      // 群背景
        groupData.setCategory(groupInfoBody.getGg_chat_bg());      // 群聊背景
        return groupData;
    }

    /**
     * Posts groupId, key and value to the config endpoint. A successful reply is reported through
     * onFailureWithCode with the group id and the value sent, and a server failure through
     * onFailure with its message. onDismiss runs in onFinish after either result. A transport
     * error reaches the callback only through that onDismiss.
     */
    public void updateGroupSetting(final String groupId, final String key, final int value, final ErrorCallback callback) {

        PostRequest<HiResponse<Object>> request = OkGo.<HiResponse<Object>>post(ApiUrls.GroupBackgroundApi.groupConfigUrl);
        request.params("groupId", groupId);
        request.params("key", key);
        request.params("value", value);
        request.execute(new BaseJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> httpResponse) {

                HiResponse<Object> response = httpResponse.body();
                if (response.isSuccess()) {

                    if (callback != null) {

                        callback.onFailureWithCode(groupId, value);
                    }

                } else {

                    if (callback != null) {

                        callback.onFailure(response.msg);
                    }
                }
            }

            @Override
            public void onError(Response<HiResponse<Object>> httpResponse) {

                super.onError(httpResponse);
            }

            @Override
            public void onFinish() {

                super.onFinish();

                if (callback != null) {

                    callback.onDismiss();
                }
            }
        });
    }

    /**
     * Acts only on groups the user has joined (score 1, from iam_joined). Other groups are neither
     * saved nor removed, and every failure is silent. For a joined group it posts TextCountEvent
     * with the member count, saves the group, and then asks GroupMemberManager to reload the
     * group's members.
     */
    public void refreshGroupAndNotify(final String groupId) {

        PostRequest<HiResponse<GroupInfoResponse>> request = OkGo.<HiResponse<GroupInfoResponse>>post(ApiUrls.GroupApi.groupInfoUrl)
                .tag(this);
        request.params("groupId", groupId);
        request.execute(new BaseJsonCallback<HiResponse<GroupInfoResponse>>() {

            @Override
            public void onSuccess(Response<HiResponse<GroupInfoResponse>> httpResponse) {

                HiResponse<GroupInfoResponse> response = httpResponse.body();
                if (response.isSuccess()) {

                    GroupInfoResponse groupInfoResponse = response.data;
                    if (groupInfoResponse != null) {

                        GroupData groupData = convertGroup(groupInfoResponse.getGroup_info());
                        if (groupData != null) {

                            if (groupData.getScore() == 1) {

                                EventBus.getDefault().post(new TextCountEvent(groupId, groupData.getVerifyType()));
                                saveGroup(groupData);
                                GroupMemberManager.getInstance().refreshGroupMembers(groupId);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the same fetch and joined-group check as refreshGroupAndNotify, but only saves the
     * group. It posts no event and does not reload members.
     */
    public void refreshGroup(String groupId) {

        PostRequest<HiResponse<GroupInfoResponse>> request = OkGo.<HiResponse<GroupInfoResponse>>post(ApiUrls.GroupApi.groupInfoUrl)
                .tag(this);
        request.params("groupId", groupId);
        request.execute(new BaseJsonCallback<HiResponse<GroupInfoResponse>>() {

            @Override
            public void onSuccess(Response<HiResponse<GroupInfoResponse>> httpResponse) {

                HiResponse<GroupInfoResponse> response = httpResponse.body();
                if (response.isSuccess()) {

                    GroupInfoResponse groupInfoResponse = response.data;
                    if (groupInfoResponse != null) {

                        GroupData groupData = convertGroup(groupInfoResponse.getGroup_info());
                        if (groupData != null && groupData.getScore() == 1) {

                            saveGroup(groupData);
                        }
                    }
                }
            }
        });
    }

    public void clearGroups() {

        GroupHelper.closeDb();
    }
}

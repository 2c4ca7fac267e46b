/*
 * Drives a screen about one group member: it loads that member's data for the view and sends the
 * requests that change the member's role or standing. Most action methods follow one pattern. They
 * show a loading message and POST to the group API tagged with the activity. In onSuccess they
 * change the passed GroupUserData, save it through GroupMemberManager, post FlagEvent and/or
 * TitleEvent carrying the group id, update the view and toast the server message. onFinish then
 * hides the loading message. Removing, blacklisting and a successful join request close the
 * screen.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.ui.activity.group.view.GroupMemberView;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberPresenter extends BasePresenter<GroupMemberView> {

    public GroupMemberPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * The fetched member is shown and written back to the local table only while a view is
     * attached, so a result that arrives after the view is gone is neither shown nor saved.
     */
    public void loadMemberInfo(final String groupID, final String accid) {
        GroupMemberManager.getInstance().fetchGroupMember(groupID, accid, new GroupMemberCallback() {
            @Override
            public void onMember(final GroupUserData userInfo, GroupMemberInfoResponse memberInfo) {
                if (getView2() != null) {
                    getView2().showMemberInfo(userInfo, memberInfo);
                    GroupMemberManager.getInstance().saveGroupUser(userInfo);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (activity != null) {
                    ToastUtils.showToast(activity, errorMsg);
                }
                // Only error code -1 also removes the local row for this group and account pair;
                // any other code just shows the message.
                if (code == -1) {
                    GroupMemberManager.getInstance().removeGroupUser(groupID, accid);
                }


            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends the new display name for friendID to the friend remark endpoint. groupID is not sent;
     * it is only used in the FlagEvent posted after success.
     */
    public void updateDisplayName(String groupID, String friendID, final String displayName) {
        activity.showLoadingMessage("正在修改");
        // Tagging the request with the activity lets every request of this screen be cancelled by
        // that one tag.
        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.friendRemarkUrl)
                .tag(activity)
                .params("friend_id", friendID)
                .params("displayName", displayName)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // 更新本地联系人数据库
                            FriendManager.getInstance().updateRemark(friendID, displayName);
                            // 更新本地群成员数据库
                            GroupMemberManager.getInstance().deleteGroupUser(friendID, displayName);
                            EventBus.getDefault().post(new FlagEvent(groupID));
                            if (getView2() != null && getView2().getRoleView() != null) {
                                getView2().getRoleView().setText(displayName);
                            }
                        }
                        // This sits outside the success check, so the server message is toasted
                        // whether or not the change was accepted.
                        if (activity != null) {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows both success and failure, so the loading message shown
                        // before the request is cleared in either case.
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }

                });
    }

    /**
     * 设置管理员
     */
    public void setAdmin(GroupUserData userInfo, final String groupID, String accountID, int canAF) {
        // Asks the server to make accountID an admin of the group and passes canAF through
        // unchanged. On success, the local copy gets status 1 and a mute state equal to canAF. For
        // example, canAF 1 stores 1 and passes true as the view's last flag, while canAF 0 stores
        // 0 and passes false.
        activity.showLoadingMessage("正在设置");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.setAdminUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("memberIds", accountID)
                .params("canAF", canAF)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            // A null userInfo returns here, so even after the server accepted the
                            // change there is no local save, no event and no toast.
                            if (data == null) return;
                            // The GroupUserData passed in is changed in place, so the caller's
                            // object carries the new status as well.
                            data.setStatus(1);
                            data.setMuteState(canAF);
                            GroupMemberManager.getInstance().saveGroupUser(data);
                            // Only FlagEvent is posted here, while removeAdmin posts TitleEvent
                            // too.
                            EventBus.getDefault().post(new FlagEvent(groupID));
                            //告诉成功了

                            getView2().setMemberState(data, true, canAF == 1);
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }

                });
    }

    /**
     * 取消管理员
     */
    public void removeAdmin(GroupUserData userInfo, final String groupID, String accountID) {
        // Reverses setAdmin locally: status and mute state both return to 0, both events are
        // posted and the view gets false for both flags.
        activity.showLoadingMessage("正在取消管理员");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.cancelAdminUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("memberIds", accountID)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            if (data == null) return;
                            data.setStatus(0);
                            data.setMuteState(0);
                            GroupMemberManager.getInstance().saveGroupUser(data);
                            EventBus.getDefault().post(new TitleEvent(groupID));
                            EventBus.getDefault().post(new FlagEvent(groupID));
                            if (getView2() != null) {
                                getView2().setMemberState(data, false, false);
                            }
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 加入黑名单
     */
    public void blacklistMembers(GroupUserData userInfo, final String groupID, String accountID) {
        // On success, the local copy gets level 1 and is saved, both events are posted, and the
        // screen is closed after the toast.
        activity.showLoadingMessage("正在加入黑名单");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.addBlacklistUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("applyer_accounts", accountID)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            if (data == null) return;
                            data.setLevel(1);
                            GroupMemberManager.getInstance().saveGroupUser(data);
                            EventBus.getDefault().post(new TitleEvent(groupID));
                            EventBus.getDefault().post(new FlagEvent(groupID));
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                                activity.finish();
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 群管删除群成员
     */
    public void removeMembers(GroupUserData userInfo, final String groupID, String accountID) {
        // userInfo is only checked for null here. When it is null, the local row is kept and the
        // screen stays open even though the server succeeded. No events are posted by this method,
        // unlike the other member actions.
        activity.showLoadingMessage("正在移除");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.removeMemberUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("memberIds", accountID)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            if (data == null) return;
                            // The row is removed by group id and account id rather than through
                            // the passed object.
                            GroupMemberManager.getInstance().removeGroupUser(groupID, accountID);
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                                activity.finish();
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 群管禁言
     */
    public void muteMembers(GroupUserData userInfo, final String groupID, String accountID, long minute) {
        // Sends minute unchanged along with the group and account. On success, the local copy gets
        // score 1, TitleEvent is posted and the view's setMemberAdmin receives true.
        activity.showLoadingMessage("正在禁言");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.muteMemberUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("applyer_accounts", accountID)
                .params("minute", minute)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            if (data == null) return;
                            data.setScore(1);
                            GroupMemberManager.getInstance().saveGroupUser(data);
                            EventBus.getDefault().post(new TitleEvent(groupID));
                            if (getView2() != null) {
                                getView2().setMemberAdmin(data, true);
                            }
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 群管解禁
     */
    public void unmuteMembers(GroupUserData userInfo, final String groupID, String accountID) {
        // Undoes muteMembers locally: score returns to 0, TitleEvent is posted and setMemberAdmin
        // receives false.
        activity.showLoadingMessage("正在取消禁言");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.unmuteMemberUrl)
                .tag(activity)
                .params("groupId", groupID)
                .params("applyer_accounts", accountID)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse hiResponse = response.body();
                        GroupUserData data = userInfo;
                        if (hiResponse.isSuccess()) {
                            if (data == null) return;
                            data.setScore(0);
                            GroupMemberManager.getInstance().saveGroupUser(data);
                            EventBus.getDefault().post(new TitleEvent(groupID));
                            if (getView2() != null) {
                                getView2().setMemberAdmin(data, false);
                            }
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * 申请加入群
     */
    public void applyToJoinGroup(String groupID, String fromID, String message, int joinSource) {
        // Builds the join request before running it, sending fromID as to_id along with the
        // message, the joinSource number and the group id.
        PostRequest<HiResponse<Object>> postRequest = OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.inviteFriendUrl)
                .tag(activity)
                .params("to_id", fromID)
                .params("message", message)
                .params("source", joinSource)
                .params("groupId", groupID);
        postRequest.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onStart(Request<HiResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                if (activity != null) {
                    activity.showLoadingMessage("正在申请");
                }
            }

            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                // The server message is toasted on every response, but only a success closes the
                // screen. Nothing is saved locally, and no event is posted.
                HiResponse hiResponse = response.body();
                if (activity != null) {
                    ToastUtils.showToast(activity, hiResponse.msg);
                    if (hiResponse.isSuccess()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }
}

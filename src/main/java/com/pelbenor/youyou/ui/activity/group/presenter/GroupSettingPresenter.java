/*
 * Drives a group settings screen. loadGroupInfo hands the group to the view and stores it locally.
 * updateGroupSetting and updateMuteTime change settings on the server and write the result back
 * into the same GroupData before saving it. setConversationTop and setNoDisturb go through
 * ConversationCache and set their toggle to the state its callback reports. Each method shows a
 * loading message first and closes it from a callback of the call it starts.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.callback2.ActionCallback;
import com.pelbenor.youyou.callback2.ErrorCallback;
import com.pelbenor.youyou.callback2.SimpleCallback;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.view.GroupInfoCallback;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;

public class GroupSettingPresenter extends BasePresenter<GroupInfoCallback> {

    public GroupSettingPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * The group is saved even when the view is gone, so the local copy stays current; the loading
     * indicator closes when the callback's onStart runs.
     */
    public void loadGroupInfo(String gid) {
        activity.showLoading();
        GroupManager.getInstance().loadGroupInfo(gid, new GroupCallback() {
            @Override
            public void onGroup(GroupData data) {
                if (getView2() != null) {
                    getView2().onGroupLoaded(data);
                }
                GroupManager.getInstance().saveGroup(data);
            }

            @Override
            public void onError(String errInfo) {
                ToastUtils.showToast(GroupSettingPresenter.this.activity, errInfo);
            }

            @Override
            public void onStart() {
                if (GroupSettingPresenter.this.activity != null) {
                    GroupSettingPresenter.this.activity.dismissLoading();
                }
            }
        });
    }


    /**
     * The code passed to onFailureWithCode is used as the new value: it is written into group
     * under key, and the toggle is on only when it equals 1, so a code of 0 turns it off.
     * onFailure does nothing, and loading closes in onDismiss.
     */
    public void updateGroupSetting(GroupData group, String gid, String key, int value, ToggleButton toggle) {
        activity.showLoadingMessage("正在设置");

        GroupManager.getInstance().updateGroupSetting(gid, key, value, new ErrorCallback() {
            @Override
            public void onFailureWithCode(String errInfo, int errorCode) {
                saveSettingField(group, key, errorCode);
                toggle.setToggle(errorCode == 1);
            }

            @Override
            public void onDismiss() {
                if (GroupSettingPresenter.this.activity != null) {
                    GroupSettingPresenter.this.activity.dismissLoading();
                }
            }

            @Override
            public void onFailure(String errInfo) {
            }
        });
    }

    /**
     * Each known key writes the value into one GroupData field; for example, "gap_all" goes to
     * setPushFlag. An unknown key changes no field, but the group is still saved, and a null group
     * skips the save.
     */
    private void saveSettingField(GroupData data, String key, int value) {
        if (data != null) {
            switch (key) {
                case "is_public":
                    data.setJoinStatus(value);
                    break;
                case "join_direct":
                    data.setOwnerFlag(value);
                    break;
                case "is_invite_each":
                    data.setMuteFlag(value);
                    break;
                case "is_setname_self":
                    data.setRole(value);
                    break;
                case "gap_all":
                    data.setPushFlag(value);
                    break;
            }
            GroupManager.getInstance().saveGroup(data);
        }
    }

    /**
     * The server message is toasted whether or not the call succeeded. On success, with a group
     * present, the range is stored as one string, so a start of "S" and an end of "E" become
     * "S-E", which is then saved locally.
     */
    public void updateMuteTime(GroupData data, String gid, String startTime, String endTime) {
        activity.showLoadingMessage("正在设置");
        PostRequest<HiResponse<Object>> request = OkGo.post(ApiUrls.GroupBackgroundApi.setGroupGapTimeUrl);
        request.tag(activity)
                .params("gid", gid)
                .params("start_time", startTime)
                .params("end_time", endTime)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            if (data != null) {
                                AppLogger.logInfo("群设置    时间段禁言   group  "+String.format(getString(R.string.timePeriod_x), startTime, endTime));
                                data.setLastMessage(startTime + "-" + endTime);
                                GroupManager.getInstance().saveGroup(data);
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
     * The toggle ends up showing the pinned state the callback reports.
     */
    public void setConversationTop(boolean top, String sessionId, ToggleButton conversationTop) {
        activity.showLoadingMessage("正在设置置顶");
        // Loading closes in onConfirm, and onMessage is left empty, so no message from the cache
        // is shown.
        ConversationCache.getInstance().setConversationPinned(top, sessionId, new ActionCallback() {
            @Override
            public void onResult(boolean pinned, String sessionId, String message) {
                conversationTop.setToggle(pinned);
            }

            @Override
            public void onConfirm() {
                if (GroupSettingPresenter.this.activity != null) {
                    GroupSettingPresenter.this.activity.dismissLoading();
                }
            }

            @Override
            public void onMessage(String msg) {
            }
        });
    }

    /**
     * The first argument is the requested state, and the toggle then shows the state the callback
     * reports.
     */
    public void setNoDisturb(boolean disturb, String id, int targetType, ToggleButton notDisturb) {
        activity.showLoadingMessage("正在设置置顶");
        // Loading closes in onStart, and the success message is toasted only while the activity
        // reference is still set.
        ConversationCache.getInstance().setNoDisturb(disturb, id, targetType, new SimpleCallback() {
            @Override
            public void onFinish(boolean on, String sessionId) {
                notDisturb.setToggle(on);
            }

            @Override
            public void onSuccess(String msg) {
                if (GroupSettingPresenter.this.activity != null) {
                    ToastUtils.showToast(GroupSettingPresenter.this.activity, msg);
                }
            }

            @Override
            public void onStart() {
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }
}

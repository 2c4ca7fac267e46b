/*
 * Drives the friend detail screen's server calls: fetching a profile, sending a friend request,
 * deleting, blacklisting and renaming a friend. Each method shows a loading message on the host
 * activity and posts one OkGo request tagged with that activity. It hides the message in onFinish,
 * which OkGo runs after either success or error. On success the methods keep local state in step
 * with the server: the friend table, the stored friend count, the chat SDK conversation, name
 * caches, and EventBus events carrying the friend id. A successful delete, blacklist or friend
 * request closes the activity.
 */
package com.pelbenor.youyou.ui.activity.friend.presenter;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.FriendInfoResponse;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.CodeEvent;
import com.pelbenor.youyou.receiver.event.StartEvent;
import com.pelbenor.youyou.receiver.event.TextEvent;
import com.pelbenor.youyou.receiver.event.TokenEvent;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendInfoView;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FriendDetailPresenter extends BasePresenter<FriendInfoView> {
    public FriendDetailPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Fetches one profile by friend id and passes it to the view. A failed response only shows the
     * server message as a toast. The view is checked for null before use, because the callback can
     * run after the view is gone.
     */
    public void loadFriendInfo(String id) {
        activity.showLoadingMessage("获取用户信息");
        // Tagging the request with the activity groups it under that tag, so OkGo can cancel it by
        // tag.
        OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl)
                .tag(activity)
                .params("friend_id", id)
                .execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<FriendInfoResponse>> response) {
                        HiResponse<FriendInfoResponse> result = response.body();
                        if (result.isSuccess()) {
                            FriendInfoResponse info = result.data;
                            if (info != null && getView2() != null) getView2().showFriendInfo(info);
                        } else if (activity != null) {
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }

    /******************好友****************/
    public void sendFriendRequest(String friendId, String message, int source) {
        // The loading message is shown in onStart rather than before the call. The server message
        // is toasted whatever the outcome, and only a successful response closes the screen.
        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.inviteFriendUrl)
                .tag(activity)
                .params("to_id", friendId)
                .params("message", message)
                .params("source", source)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onStart(Request<HiResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        if (activity != null) activity.showLoadingMessage("正在申请");
                    }

                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> result = response.body();
                        ToastUtils.showToast(activity, result.msg);
                        if (result.isSuccess()) {
                            if (activity != null) activity.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }

    /**
     * On success the stored friend count drops by one, the local friend row and the chat
     * conversation are removed, a CodeEvent with the friend id is posted, and the screen closes.
     */
    public void deleteFriend(final FriendData friend) {
        if (activity != null) activity.showLoadingMessage("删除好友");
        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.deleteFriendUrl)
                .tag(activity)
                .params("friend_id", friend.getFriendId())
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> result = response.body();
                        if (result.isSuccess()) {
                            SettingsStore.getInstance().setFriendNum(SettingsStore.getInstance().getFriendNum() - 1);
                            FriendManager.getInstance().deleteFriend(friend.getFriendId());
                            // The second argument, true, asks the chat SDK to delete the
                            // conversation's stored messages as well as the conversation itself.
                            EMClient.getInstance().chatManager().deleteConversation(friend.getFriendId(), true);
                            EventBus.getDefault().post(new CodeEvent(friend.getFriendId()));
                            if (activity != null) {
                                ToastUtils.showToast(activity, result.msg);
                                activity.finish();
                            }
                        } else if (result.msg.equals("好友关系不存在")) {
                            FriendManager.getInstance().deleteFriend(friend.getFriendId());
                            EMClient.getInstance().chatManager().deleteConversation(friend.getFriendId(), true);
                            EventBus.getDefault().post(new CodeEvent(friend.getFriendId()));
                            if (activity != null) activity.finish();
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, result.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }

    /**
     * Blacklisting removes the friend locally through deleteFriendById and lowers the stored count
     * by one. Unlike deleteFriend, it leaves the chat conversation in place and posts no event.
     */
    public void addToBlacklist(final FriendData friend) {
        if (activity != null) activity.showLoadingMessage("正在加入黑名单");
        OkGo.<HiResponse<String>>post(ApiUrls.FriendApi.addFriendBlackUrl)
                .tag(activity)
                .params("friend_id", friend.getFriendId())
                .execute(new BaseJsonCallback<HiResponse<String>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<String>> response) {
                        HiResponse<String> result = response.body();
                        if (result.isSuccess()) {
                            FriendManager.getInstance().deleteFriendById(friend.getFriendId());
                            SettingsStore.getInstance().setFriendNum(SettingsStore.getInstance().getFriendNum() - 1);
                            if (activity != null) {
                                ToastUtils.showToast(activity, result.msg);
                                activity.finish();
                            }
                        } else {
                            if (activity != null) ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }

    /**
     * Local data changes only after the server accepts the remark. The new name then reaches the
     * friend row, the group member store, the info text on screen, a name cache keyed "acacheName"
     * plus the friend id, and the conversation cache, and three EventBus events announce the
     * change.
     */
    public void setRemark(final FriendData friend, final String remark) {
        activity.showLoadingMessage("正在修改");
        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.friendRemarkUrl)
                .tag(activity)
                .params("friend_id", friend.getFriendId())
                .params("displayName", remark)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> result = response.body();
                        if (result.isSuccess()) {
                            // The passed FriendData object itself is modified before saving, so
                            // any other holder of that object sees the new display name too.
                            friend.setDisplayName(remark);
                            FriendManager.getInstance().saveFriend(friend);
                            EventBus.getDefault().post(new StartEvent());
                            EventBus.getDefault().post(new TokenEvent(friend.getFriendId()));
                            // Passes the new remark along with the friend id to the group member
                            // store.
                            GroupMemberManager.getInstance().deleteGroupUser(friend.getFriendId(), remark);
                            if (getView2() != null && getView2().getInfoTextView() != null) {
                                getView2().getInfoTextView().setText(remark);
                            }
                            // 60 * 60 * 24 * 7 is 604800, the number of seconds in seven days; it
                            // is passed as this cache entry's lifetime.
                            CacheManager.get(activity).put("acacheName" + friend.getFriendId(), remark, 60 * 60 * 24 * 7);
                            ConversationCache.getInstance().addConversation(friend.getFriendId(), remark, friend.getAvatar());
                            EventBus.getDefault().post(new TextEvent(friend.getFriendId()));
                        }
                        // The toast runs on both success and failure, after any local updates.
                        if (activity != null) ToastUtils.showToast(activity, result.msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }


}

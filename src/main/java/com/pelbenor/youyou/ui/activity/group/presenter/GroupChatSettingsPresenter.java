/*
 * Runs a group chat's settings screen. It loads the group record and its members, and shows the
 * members in a grid that ends with blank action cells. It also sends setting changes (name,
 * nickname, background, join amount, pinning, no-disturb) and quit or dissolve requests. Server
 * group info is saved, then shown; if the stored member count differs from the server value,
 * members are fetched, saved and re-read from the database, which refills the grid list shared
 * with the adapter. The groupData field is shared state: the grid click handlers and the edit
 * requests read the group id from its getName(), so it must be set by setGroupData, loadGroupInfo
 * or the grid build first. Network calls open a loading dialog and close it in their finish, error
 * or start callbacks; a successful quit or dissolve clears local data, posts events and closes the
 * screen.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls.GroupApi;
import com.pelbenor.youyou.ApiUrls.GroupBackgroundApi;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupChatInfoBgBean;
import com.pelbenor.youyou.bean.GroupMemberBean;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.callback.GroupMembersCallback;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.KeyEvent2;
import com.pelbenor.youyou.receiver.event.NoteEvent;
import com.pelbenor.youyou.receiver.event.RefreshEvent;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberListActivity;
import com.pelbenor.youyou.ui.activity.group.view.GroupInfoView;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to a GroupInfoView through BasePresenter; the inherited activity is used for
 * dialogs, toasts and navigation.
 */
public class GroupChatSettingsPresenter extends BasePresenter<GroupInfoView> {
    /**
     * Current group record. Its getName() value is sent as the group id by every request and
     * screen that reads this field. It is set by setGroupData, replaced by loadGroupInfo, or
     * looked up in buildMemberGrid when still null.
     */
    private GroupData groupData;
    /**
     * Backing list of the member grid. The adapter is built on this same object, so it is cleared
     * and refilled in place, never reassigned; it holds member rows followed by one or two blank
     * GroupUserData action cells.
     */
    private List<GroupUserData> groupMembers = new ArrayList<>();
    /**
     * Created once by setupAdapter and null until requestGroupMembers runs; grid rebuilds before
     * that only fill groupMembers.
     */
    private BaseQuickAdapter<GroupUserData, BaseViewHolder> groupAdapter;

    public GroupChatSettingsPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Lets the screen pass in a group record it already has, so clicks and edit requests have a
     * group id before loadGroupInfo returns.
     */
    public void setGroupData(GroupData data) {
        this.groupData = data;
    }

    /**
     * memberCount is only written to the log; the value that decides a member refetch comes from
     * the server record.
     */
    public void loadGroupInfo(String groupId, int memberCount) {
        GroupManager.getInstance().loadGroupInfo(groupId, new GroupCallback() {
            @Override
            public void onGroup(GroupData data) {
                // A null record is ignored: nothing is saved and the screen keeps its old data.
                if (data == null) return;
                // The count check runs before the group is saved and even when the view is gone,
                // so stored members can update without a visible screen. The stored members are
                // checked against the server's member count.
                refreshMembersIfCountChanged(groupId, data.getVerifyType());
                // Saved whether or not a view is attached, so the stored group stays current after
                // the screen is gone.
                GroupManager.getInstance().saveGroup(data);
                if (getView2() != null) {
                    // The server record replaces the field only while the view is attached; later
                    // handlers then read its values.
                    groupData = data;
                    getView2().showGroupData(data);
                    AppLogger.logInfo("群聊天信息    getGroupInfo 当前群成员数量 " + memberCount + "    服务器返回 " + data.getVerifyType());
                }
            }

            @Override
            public void onError(String msg) {
                // The error text is shown only while an activity is held.
                if (activity != null) ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onStart() {
                if (activity != null) activity.dismissLoading();
            }
        });
    }

    private void refreshMembersIfCountChanged(String groupId, long memberCount) {
        // Example: 12 stored rows and a server value of 15 trigger a fetch; 15 and 15 skip it, so
        // equal counts never reach the network here.
        long localCount = GroupMemberManager.getInstance().getGroupUserCount(groupId);
        if (localCount != memberCount) {
            loadGroupMembers(groupId);
        }
    }

    /**
     * Fetches the full member list from the server, saves it, then re-reads the stored rows, so
     * the grid is built from the database rather than from the raw response.
     */
    public void loadGroupMembers(String groupId) {
        GroupMemberManager.getInstance().fetchGroupMembers(groupId, new GroupMembersCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMembers(String id, List<GroupMemberBean.ActionBody> members) {
                // Any exception from the save or the reload is printed and swallowed, leaving the
                // grid as it was.
                try {
                    GroupMemberManager.getInstance().saveGroupMembers(id, members);
                    // Reading back after the save keeps the database as the grid's one source;
                    // handleMemberList then rebuilds the grid.
                    loadMembersFromDb(id);
                    AppLogger.logInfo("群聊天信息     获取群成员 优先 数据库获取 11111111111111111   " + members.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch is ignored: no toast, and the grid keeps its current rows.
            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * Shows stored members first, then makes sure the adapter exists. If the query answers at
     * once, groupMembers is already filled when the adapter is created; otherwise buildMemberGrid
     * later notifies the adapter itself.
     */
    public void requestGroupMembers(String groupId) {
        AppLogger.logInfo("群聊天信息     获取群成员 优先 数据库获取 2222222222222222222222  getGroupMemberList ");
        //优先获取缓存
        loadMembersFromDb(groupId);
        setupAdapter();
    }

    private void loadMembersFromDb(String groupId) {
        // The stored rows arrive in the callback and go straight to handleMemberList with the same
        // group id.
        GroupMemberManager.getInstance().queryGroupMembers(groupId, members -> handleMemberList(groupId, members));
    }

    private void handleMemberList(String groupId, List<GroupUserData> members) {
        // An empty or null result leaves groupMembers untouched, so the grid gets no action cells
        // until members are stored.
        if (ListUtils.isNotEmpty(members)) {
            AppLogger.logInfo("群聊天信息     获取群成员 优先 数据库获取^-^    " + members.size());
            buildMemberGrid(groupId, members);
        }
    }

    /**
     * Fills the grid list with members plus action cells. When groupData.getUnreadTotal() is 1 it
     * keeps the first eight members and appends two blank cells; otherwise it keeps the first nine
     * and appends one. Example: 12 members give 8 + 2 = 10 cells or 9 + 1 = 10 cells; 5 members
     * give 7 or 6.
     */
    private void buildMemberGrid(String groupId, List<GroupUserData> members) {
        // Falls back to the stored group when no record is set yet, since the number of action
        // cells depends on it.
        if (groupData == null) {
            groupData = GroupManager.getInstance().getGroup(groupId);
        }
        AppLogger.logInfo("群聊天信息     获取群成员  开始处理数据-------       " + members.size() + " -   " + groupData.getUnreadTotal());
        try {
            // Cleared first so repeated loads don't append to the previous grid.
            groupMembers.clear();
            if (groupData.getUnreadTotal() == 1) {
                if (members.size() > 8) {
                    groupMembers.addAll(members.subList(0, 8));
                } else {
                    groupMembers.addAll(members);
                }
                //群主 添加成员 and 删除成员
                groupMembers.add(new GroupUserData());
                groupMembers.add(new GroupUserData());
            } else {
                if (members.size() > 9) {
                    groupMembers.addAll(members.subList(0, 9));
                } else {
                    groupMembers.addAll(members);
                }
                //所有人都可以添加成员
                groupMembers.add(new GroupUserData());
            }
            AppLogger.logInfo("群聊天信息     获取群成员 处理过的数据        " + groupMembers.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Before requestGroupMembers has created the adapter there is nothing to notify;
        // setupAdapter attaches the filled list later.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Creates the adapter on the first call and attaches it to the view's list; later calls only
     * refresh it.
     */
    private void setupAdapter() {

        if (groupAdapter == null) {
            groupAdapter = new BaseQuickAdapter<GroupUserData, BaseViewHolder>(R.layout.item_group_member_rv, groupMembers) {
                @Override
                protected void convert(BaseViewHolder holder, GroupUserData item) {
                    bindMember(holder, item);
                }

                // Draws one cell. Rows with a signature are members, shown with a name and a 56 dp
                // avatar; the current user's row uses the locally stored nick and avatar instead.
                // Blank action cells go to the else branch. Icons and click listeners are set
                // again on every bind because holders are reused across positions.
                protected void bindMember(BaseViewHolder holder, GroupUserData data) {
                    try {
                        SimpleDraweeView view = holder.getView(R.id.ivAvatar);
                        if (data != null && !TextUtils.isEmpty(data.getSignature())) {
                            AppLogger.logInfo("群聊天信息     获取群成员 Adapter   if     " + data.getSignature());
                            //当前用户使用本地资料
                            if (data.getAvatar().equals(SettingsStore.getInstance().getUserId())) {
                                // The row's getAvatar() value is compared with the current user
                                // id; the same value is later passed to bindMemberClick as the
                                // user id.
                                holder.setText(R.id.tvName, SettingsStore.getInstance().getUserNick());
                                Phoenix.with(view)
                                        .setSmallDiskCache(true)
                                        .setWidth(ResourceUtils.dp2px(56))
                                        .setHeight(ResourceUtils.dp2px(56))
                                        .load(SettingsStore.getInstance().getUserAvatar());
                            } else {
                                // For other members the signature is the shown name, and
                                // getRegion() is the image loaded into the avatar.
                                holder.setText(R.id.tvName, data.getSignature());
                                Phoenix.with(view)
                                        .setSmallDiskCache(true)
                                        .setWidth(ResourceUtils.dp2px(56))
                                        .setHeight(ResourceUtils.dp2px(56))
                                        .load(data.getRegion());
                            }
                        } else {
                            // a blank action slot may reuse a member's holder: no name under it
                            holder.setText(R.id.tvName, "");
                        }

                        // Without a group record no action icon or click listener is set, so cells
                        // are drawn but do nothing when tapped.
                        if (groupData != null) {
                            if (groupData.getUnreadTotal() == 1) {
                                // In the two-cell layout the last position is the delete cell and
                                // the one before it is the add cell. Example: 10 cells put delete
                                // at position 9 and add at position 8.
                                if (holder.getAdapterPosition() == (mData.size() - 1)) {
                                    view.setImageResource(R.mipmap.ic_delete_gray);
                                    bindDeleteClick(holder);
                                } else if (holder.getAdapterPosition() == (mData.size() - 2)) {
                                    view.setImageResource(R.mipmap.ic_add_gray);
                                    bindAddClick(holder);
                                } else {
                                    bindMemberClick(holder, data.getAvatar());
                                }
                            } else {
                                // In the one-cell layout only the last position is the add cell;
                                // every other position is a member.
                                if (holder.getAdapterPosition() == (mData.size() - 1)) {
                                    view.setImageResource(R.mipmap.ic_add_gray);
                                    bindAddClick(holder);
                                } else {
                                    bindMemberClick(holder, data.getAvatar());
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // If the view or its list is missing at this point, the adapter is still kept, and
            // later calls only notify it without attaching it.
            if (getView2() != null && getView2().getListView() != null) {
                getView2().getListView().setAdapter(groupAdapter);
            }
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets no listener without a group record, because the member screen needs its id and flags.
     */
    private void bindMemberClick(BaseViewHolder holder, String userId) {
        if (groupData == null) return;
        holder.itemView.setOnClickListener(v -> openMemberInfo(userId, v));
    }

    /**
     * Opens a member's info screen. The four boolean extras are each true only when the matching
     * groupData value equals 1: getUnreadTotal for master, getLastSeq for admin, getMuteFlag for
     * add_friend and getTimestamp for user_add_friend.
     */
    private void openMemberInfo(String userId, View view) {

        AppLogger.logInfo("群聊天信息    查看者是群主 " + ((groupData.getUnreadTotal() == 1)) + "  是管理员  " + (groupData.getLastSeq() == 1));

        Intent intent = new Intent(activity, GroupMemberInfoActivity.class);
        intent.putExtra("id", userId);
        // The group's getName() is sent as the group id, as in the other requests here.
        intent.putExtra("group_id", groupData.getName());
        //自己是否是群主
        intent.putExtra("master", groupData.getUnreadTotal() == 1);
        //自己是否是管理员
        intent.putExtra("admin", groupData.getLastSeq() == 1);
        intent.putExtra("add_friend", groupData.getMuteFlag() == 1);
        intent.putExtra("user_add_friend", groupData.getTimestamp() == 1);
        activity.startIntent(intent);
    }

    /**
     * The add cell's listener does not depend on the row in that cell; it reads groupData only
     * when tapped.
     */
    private void bindAddClick(BaseViewHolder holder) {
        holder.itemView.setOnClickListener(this::openChooseFriend);
    }

    /**
     * Passes choose_type 2 with the group id to the friend picker.
     */
    private void openChooseFriend(View view) {
        Intent intent = new Intent(activity, ChooseFriendActivity.class);
        intent.putExtra("choose_type", 2);
        intent.putExtra("group_id", groupData.getName());
        activity.startIntent(intent);
    }

    private void bindDeleteClick(BaseViewHolder holder) {
        holder.itemView.setOnClickListener(this::openMemberList);
    }

    /**
     * Bound to the delete cell; opens the member list with type 1 through a Bundle and the
     * activity's helper rather than through Intent extras.
     */
    private void openMemberList(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupData.getName());
        bundle.putInt("type", 1);
        activity.openActivityWithBundle(GroupMemberListActivity.class, bundle);
    }


    /**
     * Asks the server to remove the user from the group. Local state is cleared only on success:
     * the chat conversation, the stored group and its member rows. Then events are posted and the
     * screen closes. A refused request shows the server message and leaves everything in place.
     */
    public void quitGroup(String groupId) {
        this.activity.showLoadingMessage("正在退出");
        // Tagging with the activity groups the request under it, so OkGo can cancel it by that
        // tag.
        OkGo.<HiResponse<Object>>post(GroupApi.quitGroupUrl)
                .tag(this.activity)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // The true argument makes Hyphenate's deleteConversation also delete
                            // the conversation's stored messages.
                            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                            GroupManager.getInstance().deleteGroup(groupId);
                            GroupMemberManager.getInstance().deleteGroupUsers(groupId);
                            // Both events are posted before the activity check, so subscribers
                            // hear of the removal even when no activity is held.
                            EventBus.getDefault().post(new RefreshEvent());
                            EventBus.getDefault().post(new NoteEvent(groupId));
                            if (activity != null) {
                                activity.dismissLoading();
                                ToastUtils.showToast(activity, hiResponse.msg);
                                activity.finish();
                            }
                        } else if (activity != null) {
                            activity.dismissLoading();
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        // The base callback's error handling runs first; this override adds only
                        // closing the dialog.
                        super.onError(response);
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }


    /**
     * Same flow as quitGroup against the dismiss endpoint: the conversation, group and member rows
     * are removed only after the server confirms.
     */
    public void dissolveGroup(String groupId) {
        this.activity.showLoadingMessage("正在解散");
        OkGo.<HiResponse<Object>>post(GroupApi.dismissGroupUrl)
                .tag(this.activity)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                            GroupManager.getInstance().deleteGroup(groupId);
                            GroupMemberManager.getInstance().deleteGroupUsers(groupId);
                            EventBus.getDefault().post(new RefreshEvent());
                            EventBus.getDefault().post(new NoteEvent(groupId));
                            if (activity != null) {
                                activity.dismissLoading();
                                ToastUtils.showToast(activity, hiResponse.msg);
                                activity.finish();
                            }
                        } else if (activity != null) {
                            activity.dismissLoading();
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        super.onError(response);
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Sends the join_amount setting for the current group. The server message is shown on success
     * and failure alike, and onFinish closes the dialog after either outcome.
     */
    public void setJoinAmount(final String amount) {
        this.activity.showLoadingMessage("正在设置");
        OkGo.<HiResponse<Object>>post(GroupBackgroundApi.groupConfigUrl)
                .tag(this.activity)
                .params("groupId", groupData.getName())
                .params("key", "join_amount")
                .params("value", amount)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        // The local copy changes only when the server accepts the value; the
                        // amount is kept through setQrCode and saved.
                        if (hiResponse.isSuccess() && groupData != null) {
                            groupData.setQrCode(amount);
                            GroupManager.getInstance().saveGroup(groupData);
                        }
                        if (activity != null) {
                            ToastUtils.showToast(activity, hiResponse.msg);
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
     * Asks for confirmation before clearing; without a group record or id nothing is shown.
     */
    public void clearChatRecord() {
        if (groupData == null || TextUtils.isEmpty(groupData.getName())) return;
        new HiPromptPop(activity)
                .setMessage(getString(R.string.clear_empty_chat_record))
                .setConfirmWithColor(getString(R.string.clear_empty), R.color.color_red_f84830, this::doClearChatRecord).showPopupWindow();
    }

    /**
     * Runs on confirm and clears only the local Hyphenate conversation's messages. KeyEvent2 with
     * the group id is posted after the clear. If no conversation exists for the id, nothing
     * happens and no toast appears.
     */
    private void doClearChatRecord(View view) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupData.getName());
        if (conversation != null) {
            conversation.clearAllMessages();
            EventBus.getDefault().post(new KeyEvent2(groupData.getName()));
            ToastUtils.showToast(activity, "清除成功");
        }
    }

    /**
     * Two steps share one loading dialog: the image is uploaded to Qiniu under the groupnews/img
     * prefix, then the returned URL goes to updateGroupBackground, whose onFinish closes the
     * dialog. A failed upload closes the dialog here and shows no message.
     */
    public void changeAvatar(String path) {
        activity.showLoadingMessage("正在更换");
        QiniuUploader.getInstance().uploadFile(path, "groupnews/img", null, new ActionCallback() {
            @Override
            public void onSuccess(String url) {
                updateGroupBackground(url);
            }

            @Override
            public void onFailure(String msg) {
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    /**
     * Sends the uploaded URL; the reply's getNewsbg() is the stored background address. Only a
     * non-empty address is loaded into the view's avatar view, kept in groupData through
     * setRegion, cached and saved.
     */
    private void updateGroupBackground(final String url) {
        OkGo.<HiResponse<GroupChatInfoBgBean>>post(GroupBackgroundApi.updateGroupBackgroundUrl)
                .tag(activity)
                .params("groupId", groupData.getName())
                .params("bgUrl", url)
                .execute(new BaseJsonCallback<HiResponse<GroupChatInfoBgBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupChatInfoBgBean>> response) {
                        HiResponse<GroupChatInfoBgBean> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // A success with no data returns before the toast; onFinish still
                            // closes the dialog.
                            if (hiResponse.data == null) return;
                            String newsbg = hiResponse.data.getNewsbg();
                            if (!TextUtils.isEmpty(newsbg)) {
                                AppLogger.logInfo("群聊信息    修改 群背景   url  " + newsbg);
                                if (getView2() != null) {
                                    Phoenix.with(getView2().getAvatarView())
                                            .load(newsbg);
                                }
                                if (groupData != null) {
                                    groupData.setRegion(newsbg);
                                    // The cache key is a fixed prefix plus the group id, so each
                                    // group keeps its own cached background.
                                    String key = "acacheNewBg" + groupData.getName();
                                    // 缓存一周（秒）
                                    CacheManager.getInstance(activity).put(key, newsbg, 604800);
                                    GroupManager.getInstance().saveGroup(groupData);
                                }
                            }
                        }
                        if (activity != null) {
                            ToastUtils.showToast(activity, hiResponse.msg);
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
     * Renames the group. On success the new name is shown in the view's initLoadingView() item and
     * kept in groupData through setPortrait; a refused request shows no message.
     */
    public void renameGroup(final String name) {
        this.activity.showLoadingMessage("正在修改");
        OkGo.<HiResponse<Object>>post(GroupApi.setGroupNameUrl)
                .tag(this.activity)
                .params("groupName", name)
                .params("groupId", groupData.getName())
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            getView2().initLoadingView().setValueText(name);
                            if (groupData != null) {
                                groupData.setPortrait(name);
                                GroupManager.getInstance().saveGroup(groupData);
                            }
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
     * Changes the user's nickname in this group. On success it is shown in getCountView(), kept in
     * groupData through setBackground, and written to the user's own stored member row as both
     * signature and email.
     */
    public void changeNickname(final String nickname) {
        this.activity.showLoadingMessage("正在修改");
        OkGo.<HiResponse<Object>>post(GroupApi.setGroupNickUrl)
                .tag(this.activity)
                .params("nickName", nickname)
                .params("groupId", groupData.getName())
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            getView2().getCountView().setValueText(nickname);
                            if (groupData != null) {
                                groupData.setBackground(nickname);
                                GroupManager.getInstance().saveGroup(groupData);
                                // The row is looked up by group id and current user id; it is
                                // saved and FlagEvent is posted only if that row exists.
                                GroupUserData data = GroupMemberManager.getInstance().getGroupUser(groupData.getName(), SettingsStore.getInstance().getUserId());
                                if (data != null) {
                                    data.setSignature(nickname);
                                    data.setEmail(nickname);
                                    GroupMemberManager.getInstance().saveGroupUser(data);
                                    EventBus.getDefault().post(new FlagEvent(groupData.getName()));
                                }
                            }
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
     * Pins or unpins the conversation named by canCode through ConversationCache.
     */
    public void setStickTop(final boolean setTop, String canCode, final ToggleButton toggleButton) {
        activity.showLoadingMessage("正在设置置顶");
        ConversationCache.getInstance().setConversationPinned(setTop, canCode, new com.pelbenor.youyou.callback2.ActionCallback() {
            @Override
            public void onResult(boolean pinned, String id, String msg) {
                // The toggle shows the pinned state the call reports; the loading dialog is
                // closed in onConfirm.
                toggleButton.setToggle(pinned);
            }

            // Messages from the call are not shown.
            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onConfirm() {
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    /**
     * Turns no-disturb on or off for canCode; type goes through to ConversationCache unchanged.
     */
    public void setNoDisturb(final boolean disturb, String canCode, int type, final ToggleButton toggleButton) {
        activity.showLoadingMessage("正在设置置顶");

        ConversationCache.getInstance().setNoDisturb(disturb, canCode, type, new com.pelbenor.youyou.callback2.SimpleCallback() {
            // The success message is not shown.
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFinish(boolean on, String id) {
                // The toggle shows the state the call reports; here the loading dialog is closed
                // in onStart.
                toggleButton.setToggle(on);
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

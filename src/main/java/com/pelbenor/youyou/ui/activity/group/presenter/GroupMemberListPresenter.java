/*
 * Shows one of three lists for a group, chosen by listType: blacklisted members, pending join
 * applications, or muted members. fetchMembers posts the group id, refills memberList or applyList
 * in place from the matching part of the response, and notifies the adapter built over that same
 * list. In the member modes, tapping a row adds or removes its accid in selectedAccids, and
 * removeSelected sends all ticked accids as one comma-joined request to unblacklist or unmute
 * them. In the application mode, tapping a row opens a popup whose buttons approve or decline that
 * applicant. After a change succeeds on the server, the code reloads the list through
 * fetchMembers, in some paths only after a further member lookup also succeeds.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupMemberBean;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.bean.GroupOtherUserBean;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.callback.GroupMembersCallback;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.ui.activity.group.view.RecyclerEmptyPage;
import com.pelbenor.youyou.ui.pop.JoinGroupNoticeOperationPop;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter over a RecyclerEmptyPage view; getView2 supplies both the list view the adapters
 * attach to and the empty view shown when a list comes back with no entries.
 */
public class GroupMemberListPresenter extends BasePresenter<RecyclerEmptyPage> {
    // 1 = blacklist, 2 = join applications, 3 = muted members
    private int listType;
    private String groupId;

    /**
     * memberAdapter serves modes 1 and 3 and applyAdapter serves mode 2; each is created at most
     * once and stays null in the other mode, which is why fetchMembers checks for null before
     * notifying.
     */
    private BaseQuickAdapter<GroupOtherUserBean.UserBody, BaseViewHolder> memberAdapter;
    private BaseQuickAdapter<GroupOtherUserBean.ApplyListBody, BaseViewHolder> applyAdapter;

    /**
     * Accids the user has ticked in modes 1 and 3. Entries are added and removed by tapping rows
     * and cleared after a successful removal, and removeSelected joins them into one request.
     */
    private List<String> selectedAccids = new ArrayList<>();
    /**
     * Both lists are handed to the adapters as their data, so they are always cleared and refilled
     * in place; assigning a new list object would leave the adapter showing the old one.
     */
    private List<GroupOtherUserBean.UserBody> memberList = new ArrayList<>();
    private List<GroupOtherUserBean.ApplyListBody> applyList = new ArrayList<>();

    public GroupMemberListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Needs to run before loadMembers, which picks the adapter from listType; the response handler
     * in fetchMembers also reads listType to decide which part of the data to show.
     */
    public void setGroupAndType(String groupId, int listType) {
        this.groupId = groupId;
        this.listType = listType;
    }

    /**
     * The request is started before the adapter is built, but its response arrives asynchronously,
     * so by then the adapter exists and picks up the refilled list through notifyDataSetChanged.
     */
    public void loadMembers(String groupId) {
        fetchMembers(groupId);

        if (listType == 1 || listType == 3) {
            initMemberAdapter();
        } else {
            initApplyAdapter();
        }
    }

    /**
     * Also stores groupId, so later actions that read this.groupId act on the group that was
     * fetched last.
     */
    private void fetchMembers(String groupId) {
        this.groupId = groupId;
        activity.showLoading();

        PostRequest<HiResponse<GroupOtherUserBean>> request = OkGo.post(ApiUrls.GroupApi.groupBagListUrl);
        request.tag(activity)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<GroupOtherUserBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupOtherUserBean>> response) {
                        HiResponse<GroupOtherUserBean> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            GroupOtherUserBean data = hiResponse.data;
                            // A failed response or null data leaves both lists and the screen
                            // unchanged, apart from onFinish closing the loading indicator.
                            if (data != null) {
                                // Both lists are cleared whatever the mode, so after this only the
                                // list for the current listType holds data.
                                memberList.clear();
                                applyList.clear();

                                switch (listType) {
                                    case 1:
                                        if (data.getBlack_list() != null) {
                                            memberList.addAll(data.getBlack_list());
                                        }
                                        if (memberAdapter != null) {
                                            memberAdapter.notifyDataSetChanged();
                                        }
                                        // The empty view is made visible when the refreshed list
                                        // has no entries, for example after the last blacklisted
                                        // member has been removed.
                                        if (memberList.size() == 0) {
                                            getView2().getEmptyView().setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case 2:
                                        if (data.getApply_list() != null) {
                                            applyList.addAll(data.getApply_list());
                                        }
                                        if (applyAdapter != null) {
                                            applyAdapter.notifyDataSetChanged();
                                        }
                                        if (applyList.size() == 0) {
                                            getView2().getEmptyView().setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case 3:
                                        if (data.getGap_list() != null) {
                                            memberList.addAll(data.getGap_list());
                                        }
                                        if (memberAdapter != null) {
                                            memberAdapter.notifyDataSetChanged();
                                        }
                                        if (memberList.size() == 0) {
                                            getView2().getEmptyView().setVisibility(View.VISIBLE);
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    private void initMemberAdapter() {
        if (memberAdapter == null) {
            // Each row's checkbox state comes from selectedAccids rather than from the view, so
            // recycled rows show the correct tick after scrolling.
            memberAdapter = new BaseQuickAdapter<GroupOtherUserBean.UserBody, BaseViewHolder>(R.layout.item_group_member_info_rv, memberList) {
                @Override
                protected void convert(BaseViewHolder helper, GroupOtherUserBean.UserBody item) {
                    bindMember(helper, item);
                }

                protected void bindMember(BaseViewHolder holder, GroupOtherUserBean.UserBody user) {
                    SimpleDraweeView avatar = holder.getView(R.id.ivAvatar);
                    Phoenix.with(avatar).load(user.getAvatar());
                    holder.setText(R.id.tvName, user.getUsername());

                    CheckBox checkBox = holder.getView(R.id.cbSelect);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(selectedAccids.contains(user.getAccid()));
                    // The click listener is set again on every bind so that it captures the row's
                    // current user and checkbox.
                    holder.itemView.setOnClickListener(v -> toggleSelect(user, checkBox, v));
                }

                // Flips the accid's membership in selectedAccids and mirrors it on the checkbox,
                // so tapping a row twice restores the earlier state; an accid is only added when
                // absent, so this path never adds duplicates.
                private void toggleSelect(GroupOtherUserBean.UserBody user, CheckBox checkBox, View view) {
                    if (selectedAccids.contains(user.getAccid())) {
                        selectedAccids.remove(user.getAccid());
                        checkBox.setChecked(false);
                    } else {
                        selectedAccids.add(user.getAccid());
                        checkBox.setChecked(true);
                    }
                }
            };
            // Attaches the adapter to the list view once; later data changes reach it through
            // notifyDataSetChanged in fetchMembers.
            getView2().initLoadingView().setAdapter(memberAdapter);
        }
    }

    private void initApplyAdapter() {
        if (applyAdapter == null) {
            applyAdapter = new BaseQuickAdapter<GroupOtherUserBean.ApplyListBody, BaseViewHolder>(R.layout.item_group_notice_user_rv, applyList) {
                @Override
                protected void convert(BaseViewHolder helper, GroupOtherUserBean.ApplyListBody item) {
                    bindApply(helper, item);
                }

                protected void bindApply(BaseViewHolder holder, GroupOtherUserBean.ApplyListBody apply) {
                    SimpleDraweeView avatar = holder.getView(R.id.ivAvatar);
                    Phoenix.with(avatar).load(apply.getAvatar());

                    holder.setText(R.id.tvName, apply.getUsername());
                    holder.setText(R.id.tvTime, apply.getApply_time());
                }
            };
            getView2().initLoadingView().setAdapter(applyAdapter);

            GroupMemberListPresenter presenter = this;
            applyAdapter.setOnItemClickListener((adapter, v, pos) -> presenter.onApplyItemClick(adapter, v, pos));
        }
    }

    /**
     * Each popup button captures only the position, and its handler reads applyList at that index
     * when the button is pressed, using whichever applicant sits there at that moment.
     */
    private void onApplyItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GroupMemberListPresenter presenter = this;
        new JoinGroupNoticeOperationPop(activity)
                .setAgreeListener(v -> presenter.approveApply(position, v))
                .setIgnoreListener(v -> presenter.rejectApply(position, v))
                .setRefuseListener(v -> presenter.ignoreApply(position, v))
                .showPopupWindow();
    }

    /**
     * This is the only path that passes approve=true, which makes submitApplyAction fetch and
     * store the new member after the server accepts.
     */
    private void approveApply(int position, View view) {
        submitApplyAction(ApiUrls.GroupApi.agreeGroupUrl, applyList.get(position).getAccid(), true);
    }

    /**
     * Both decline handlers pass approve=false, so on success they only reload the list.
     */
    private void rejectApply(int position, View view) {
        submitApplyAction(ApiUrls.GroupApi.ignoreGroupUrl, applyList.get(position).getAccid(), false);
    }

    private void ignoreApply(int position, View view) {
        submitApplyAction(ApiUrls.GroupApi.refuseGroupUrl, applyList.get(position).getAccid(), false);
    }

    /**
     * accids holds a single applicant's accid here and is sent as applyer_accounts. An approval
     * that succeeds fetches that member's details, stores them locally, posts a TitleEvent for the
     * group and toasts the server message, then reloads; any other successful action reloads at
     * once.
     */
    private void submitApplyAction(String url, String accids, boolean approve) {
        activity.showLoadingMessage("正在操作");
        PostRequest<HiResponse<Object>> request = OkGo.post(url);
        request.tag(this.activity)
                .params("groupId", this.groupId)
                .params("applyer_accounts", accids)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            if (approve) {
                                // Both member callbacks toast the message from the original
                                // approval response, so a failed lookup still shows the server's
                                // approval text and does not reload the list.
                                GroupMemberManager.getInstance().fetchGroupMember(GroupMemberListPresenter.this.groupId, accids, new GroupMemberCallback() {
                                    @Override
                                    public void onMember(GroupUserData user, GroupMemberInfoResponse memberInfo) {
                                        GroupMemberManager.getInstance().saveGroupUser(user);
                                        EventBus.getDefault().post(new TitleEvent(GroupMemberListPresenter.this.groupId));
                                        ToastUtils.showToast(GroupMemberListPresenter.this.activity, hiResponse.msg);
                                        fetchMembers(GroupMemberListPresenter.this.groupId);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        ToastUtils.showToast(GroupMemberListPresenter.this.activity, hiResponse.msg);
                                    }

                                    @Override
                                    public void onStart() {
                                        // The loading indicator opened by this action is closed
                                        // when the member lookup starts, not when it finishes.
                                        activity.dismissLoading();
                                    }
                                });
                            } else {
                                fetchMembers(GroupMemberListPresenter.this.groupId);
                            }
                        } else {
                            // On a server-side failure the indicator is closed here, because
                            // onFinish below does not close it.
                            ToastUtils.showToast(GroupMemberListPresenter.this.activity, hiResponse.msg);
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        super.onError(response);
                        // Network or parse errors close the indicator here, for the same reason.
                        GroupMemberListPresenter.this.activity.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public void removeSelected() {
        // With nothing ticked, a hint for the current mode is shown and no request is sent; in
        // mode 2 no hint is shown either.
        if (selectedAccids.size() == 0) {
            if (listType == 1) {
                ToastUtils.showToastRes(activity, R.string.group_blacklist_remove_hint_msg);
            } else if (listType == 3) {
                ToastUtils.showToastRes(activity, R.string.group_prohibitions_member_remove_hint_msg);
            }
            return;
        }
        StringBuilder accids = new StringBuilder();
        for (String accid : selectedAccids) {
            accids.append(accid);
            accids.append(",");
        }
        // Example: with selectedAccids holding x and y, the loop builds "x,y," and cutting at the
        // last comma gives "x,y". Because an empty selection returned above, lastIndexOf always
        // finds a comma here.
        String accidStr = accids.substring(0, accids.lastIndexOf(","));

        if (listType == 1) {
            removeFromBlacklist(accidStr);
        } else if (listType == 3) {
            cancelMute(accidStr);
        }
    }

    /**
     * Unmutes the given accids on the server. On success it resets the local mute state of each
     * selected member, clears the selection, posts a TitleEvent and reloads the list.
     */
    private void cancelMute(String accids) {
        activity.showLoadingMessage("正在取消禁言");
        PostRequest<HiResponse<Object>> request = OkGo.post(ApiUrls.GroupApi.removeGroupGapUrl);
        request.tag(activity)
                .params("groupId", this.groupId)
                .params("applyer_accounts", accids)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> data = response.body();
                        if (data.isSuccess()) {
                            // This has to run before the clear on the next line, because it
                            // iterates selectedAccids to know which local members to update.
                            clearLocalMute();
                            selectedAccids.clear();
                            EventBus.getDefault().post(new TitleEvent(GroupMemberListPresenter.this.groupId));
                            ToastUtils.showToast(activity, data.msg);
                            fetchMembers(GroupMemberListPresenter.this.groupId);
                        } else {
                            ToastUtils.showToast(activity, data.msg);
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
     * Members not found in the local store are skipped; each member that is found gets mute state
     * 0 and is saved back.
     */
    private void clearLocalMute() {
        for (String accid : selectedAccids) {
            GroupUserData user = GroupMemberManager.getInstance().getGroupUser(this.groupId, accid);
            if (user != null) {
                user.setMuteState(0);
                GroupMemberManager.getInstance().saveGroupUser(user);
            }
        }
    }

    /**
     * Unlike cancelMute, a successful response does not close the loading indicator here;
     * loadLocalGroupMembers closes it when its member fetch starts.
     */
    public void removeFromBlacklist(String accids) {
        activity.showLoadingMessage("正在移除黑名单");
        PostRequest<HiResponse<Object>> request = OkGo.post(ApiUrls.GroupApi.removeGroupBlackUrl);
        request.tag(this.activity)
                .params("groupId", this.groupId)
                .params("applyer_accounts", accids)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> data = response.body();
                        if (data.isSuccess()) {
                            // The selection is cleared before the reload so that the rebuilt rows
                            // show no ticks.
                            selectedAccids.clear();
                            loadLocalGroupMembers();
                        } else {
                            ToastUtils.showToast(activity, data.msg);
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        super.onError(response);
                        GroupMemberListPresenter.this.activity.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Refreshes the group's full member list and saves it locally under the returned group id. It
     * then posts a sticky FlagEvent, so subscribers that register later still receive it, and
     * toasts and reloads this screen with that id. On error only the message is toasted, and the
     * list is not reloaded.
     */
    private void loadLocalGroupMembers() {
        GroupMemberManager.getInstance().fetchGroupMembers(this.groupId, new GroupMembersCallback() {
            @Override
            public void onMembers(String toGid, List<GroupMemberBean.ActionBody> list) {
                GroupMemberManager.getInstance().saveGroupMembers(toGid, list);
                EventBus.getDefault().postSticky(new FlagEvent(toGid));
                ToastUtils.showToast(activity, "操作成功");
                fetchMembers(toGid);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onStart() {
                activity.dismissLoading();
            }
        });
    }
}

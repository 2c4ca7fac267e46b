/*
 * Lists a group's members page by page from the local member store, filters them by search text,
 * and drives three screen modes: opening a member's details (0), checking members for removal (1)
 * and picking a new owner (2). init must run first because paging, search and row binding all read
 * groupId and mode. loadMembers fetches the first page and loadNextPage appends later ones; both
 * fill memberList, which backs the single adapter, and allMemberList, which holds everything
 * loaded so that clearing a search can restore it. Removal and transfer post to the server, then
 * update local member records, post EventBus events and close the activity on success.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.RefreshEvent;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.ui.activity.group.GroupMemberInfoActivity;
import com.pelbenor.youyou.ui.activity.group.view.RefreshListView;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberPresenter2 extends BasePresenter<RefreshListView> {

    private String groupId;
    /**
     * Page that loadNextPage will request; it stays at 1 after the first page, and loadNextPage
     * moves it to 2 itself.
     */
    private int pageIndex = 1;
    /**
     * Page total read from getGroupMemberCount, compared against pageIndex to decide when paging
     * stops.
     */
    private long pageCount = 1;
    /**
     * 0 opens member details on tap, 1 shows check boxes for removal, 2 offers an ownership
     * transfer; modes 1 and 2 also drop the owner row from every result.
     */
    private int mode;
    /**
     * getAvatar() values of checked rows; removeMembers receives this same list and deletes a
     * local record for each entry after a successful request.
     */
    private List<String> selectedIds = new ArrayList<>();
    private BaseQuickAdapter<GroupUserData,BaseViewHolder> memberAdapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading it and only needs a notify.
     */
    private List<GroupUserData> memberList = new ArrayList<>();
    private GroupData groupData;
    /**
     * Every member loaded by paging so far; an empty search copies it back into memberList.
     */
    private List<GroupUserData> allMemberList = new ArrayList<>();

    public GroupMemberPresenter2(BaseTitleBarActivity baseTitleBarActivity) {
        super(baseTitleBarActivity);
    }

    /**
     * The group record is looked up once here; its flags become intent extras when a member is
     * opened in mode 0, and they are left out if the lookup gives null.
     */
    public void init(String groupId, int mode) {
        this.groupId = groupId;
        this.mode = mode;
        groupData = GroupManager.getInstance().getGroup(this.groupId);
    }

    /**
     * Non-empty text turns load-more off because search results arrive in one callback and are not
     * paged; empty text turns it back on and shows the paged rows again.
     */
    public void search(String s) {
        if(!TextUtils.isEmpty(s)) {
            if(getView2() != null && getView2().initLoadingView() != null) {
                getView2().initLoadingView().setEnableLoadMore(false);
            }
            searchMembers(s);
        }else {
            memberList.clear();
            if(getView2() != null && getView2().initLoadingView() != null) {
                getView2().initLoadingView().setEnableLoadMore(true);
            }
            memberList.addAll(allMemberList);
            AppLogger.logInfo("群成员  全部数量---------------  " + memberList.size() + "   0------     " + allMemberList.size());
            if(memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * memberList is cleared only inside the callback, so the old rows stay visible until results
     * arrive; with no matches the list ends up empty. If no page has been loaded yet the adapter
     * is null and only the list changes.
     */
    private void searchMembers(String s) {
        GroupMemberManager.getInstance().searchGroupMembers(groupId, s, list -> {
            memberList.clear();
            if (ListUtils.isNotEmpty(list)) {
                // leave out the group owner in select and transfer modes
                if (mode == 1 || mode == 2) {
                    // Removes the first row whose getJoinTime() is 1 and breaks at once, so the
                    // iterator is never advanced after the removal and only that one row is
                    // dropped.
                    for (GroupUserData groupUserData : list) {
                        if (groupUserData.getJoinTime() == 1) {
                            list.remove(groupUserData);
                            break;
                        }
                    }
                }
                AppLogger.logInfo("群成员  搜索数量---------------  " + list.size());
                memberList.addAll(list);
            }
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets to page 1 and rereads the page total, so it can be called again to reload from
     * scratch.
     */
    public void loadMembers(String groupId) {
        this.groupId = groupId;
        pageIndex = 1;
        pageCount = GroupMemberManager.getInstance().getGroupMemberCount(groupId);
        AppLogger.logInfo("群成员列表----- 总页数 " + pageCount+"    群成员数量  "+ GroupMemberManager.getInstance().getGroupUserCount(groupId));
        requestPage();
    }

    private void requestPage() {
        GroupMemberManager.getInstance().queryMembersPage(groupId, pageIndex, list -> {
            // Both lists are cleared before the emptiness check, while refreshAdapter, which
            // creates the adapter on first use, runs only when the page has rows.
            allMemberList.clear();
            memberList.clear();
            if (ListUtils.isNotEmpty(list)) {
                // leave out the group owner in select and transfer modes
                if (mode == 1 || mode == 2) {
                    for (GroupUserData groupUserData : list) {
                        if (groupUserData.getJoinTime() == 1) {
                            list.remove(groupUserData);
                            break;
                        }
                    }
                }
                AppLogger.logInfo("群成员列表----- 群成员数量 "+list.size());
                memberList.addAll(list);
                // allMemberList is copied from memberList after the owner filter, so restoring
                // after a search shows the same filtered rows.
                allMemberList.addAll(memberList);
                AppLogger.logInfo("群成员列表----- mAllData "+allMemberList.size());

                refreshAdapter();
            }
        });
    }

    public void loadNextPage() {
        AppLogger.logInfo("群成员列表----- 总页数 " + pageCount+"     当前页  "+pageIndex);
        // Worked example with pageCount 3: requestPage loads page 1 and leaves pageIndex at 1; the
        // first call bumps it to 2 and loads it, and success makes it 3; the next call loads 3 and
        // moves to 4; the call after sees 4 > 3 and ends loading with no more data.
        if(pageIndex == 1) {
            pageIndex++;
        }
        if (pageIndex > pageCount) {
            if(getView2() != null && getView2().initLoadingView() != null) {
                getView2().initLoadingView().finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // pageIndex advances only when the page had rows, so an empty page is requested again on
        // the next pull; finishLoadMore is signalled in both cases.
        GroupMemberManager.getInstance().queryMembersPage(groupId, pageIndex, list -> {
            if (ListUtils.isNotEmpty(list)) {
                // leave out the group owner in select and transfer modes
                if (mode == 1 || mode == 2) {
                    for (GroupUserData groupUserData : list) {
                        if (groupUserData.getJoinTime() == 1) {
                            list.remove(groupUserData);
                            break;
                        }
                    }
                }
                AppLogger.logInfo("群成员列表----- 群成员数量 "+list.size());
                memberList.addAll(list);
                allMemberList.addAll(list);
                pageIndex++;
                AppLogger.logInfo("群成员列表----- mAllData "+allMemberList.size());
                refreshAdapter();
            }
            if(getView2() != null && getView2().initLoadingView() != null) {
                getView2().initLoadingView().finishLoadMore(200, true, false);
            }
        });
    }

    /**
     * The first call builds the adapter around memberList and attaches it to the view's
     * RecyclerView; later calls only notify. The item click listener is set again on every call,
     * replacing the previous one.
     */
    private void refreshAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new BaseQuickAdapter<GroupUserData, BaseViewHolder>(R.layout.item_group_member_info_rv, memberList) {

                @Override
                protected void convert(BaseViewHolder helper, GroupUserData item) {
                    convertMember(helper, item);
                }

                protected void convertMember(BaseViewHolder holder, GroupUserData data) {
                    SimpleDraweeView ivAvatar = holder.getView(R.id.ivAvatar);

                    // Rows whose getAvatar() equals the signed-in user id show the nick and avatar
                    // from SettingsStore at 56dp; other rows load getRegion() at 45dp and show
                    // getSignature() as the name.
                    if (data.getAvatar().equals(SettingsStore.getInstance().getUserId())) {
                        holder.setText(R.id.tvName, SettingsStore.getInstance().getUserNick());

                        Phoenix.with(ivAvatar)
                                .setSmallDiskCache(true)
                                .setWidth(ResourceUtils.dp2px(56))
                                .setHeight(ResourceUtils.dp2px(56))
                                .load(SettingsStore.getInstance().getUserAvatar());
                    } else {
                        Phoenix.with(ivAvatar)
                                .setSmallDiskCache(true)
                                .setWidth(ResourceUtils.dp2px(45))
                                .setHeight(ResourceUtils.dp2px(45))
                                .load(data.getRegion());
                        holder.setText(R.id.tvName, data.getSignature());
                    }

                    // The owner badge shows for joinTime 1 with status 1 and the admin badge for
                    // joinTime 0 with status 1. Both branches set visibility because recycled
                    // holders keep their previous state.
                    int o = data.getJoinTime();
                    int s = data.getStatus();
                    if (o == 1 && s == 1) {
                        holder.getView(R.id.tvGroupMaster).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tvGroupMaster).setVisibility(View.GONE);
                    }
                    if (o == 0 && s == 1) {
                        holder.getView(R.id.tvGroupAdmin).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tvGroupAdmin).setVisibility(View.GONE);
                    }
                    CheckBox cbSelect = holder.getView(R.id.cbSelect);
                    // In mode 1 a row click toggles the selection, and the box state is read from
                    // selectedIds on every bind, so checks survive scrolling and recycling.
                    if (mode == 1) {
                        cbSelect.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(v -> {
                            toggleSelection(data, holder, v);
                        });
                        cbSelect.setChecked(selectedIds.contains(data.getAvatar()));
                    }
                }

                // Adds or removes the row's getAvatar() value in selectedIds, then rebinds only
                // that position, which redraws its check box.
                private void toggleSelection(GroupUserData data, BaseViewHolder holder, View v) {
                    if (selectedIds.contains(data.getAvatar())) {
                        selectedIds.remove(data.getAvatar());
                    } else {
                        selectedIds.add(data.getAvatar());
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
            };
            if(getView2() != null && getView2().getRecyclerView() != null) {
                getView2().getRecyclerView().setAdapter(memberAdapter);
            }
        } else {
            memberAdapter.notifyDataSetChanged();
        }

        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Mode 0 opens the member's detail screen; each boolean extra is a group field
            // compared with 1.
            if (mode == 0) {
                Intent intent = new Intent();
                intent.setClass(activity, GroupMemberInfoActivity.class);
                intent.putExtra("id", memberList.get(position).getAvatar());
                intent.putExtra("group_id", groupId);
                if (groupData != null) {
                    intent.putExtra("master", groupData.getUnreadTotal() == 1);
                    intent.putExtra("admin", groupData.getLastSeq() == 1);
                    intent.putExtra("add_friend", groupData.getMuteFlag() == 1);
                    intent.putExtra("user_add_friend", groupData.getTimestamp() == 1);
                }
                activity.startIntent(intent);
            } else if (mode == 2) {
                new PromptPopup(activity)
                        .setTitle(getString(R.string.group_transfer))
                        .setMessage(activity.getString(R.string.group_transfer_hint_msg, memberList.get(position).getEmail()))
                        .setOkButton(getString(R.string.transferability), R.color.color_blue_4c5d7b, v -> {
                            onTransferClick(position, v);
                        }).showPopupWindow();
            }
        });
    }

    /**
     * The member is looked up by position in memberList when the button is pressed.
     */
    private void onTransferClick(int position, View v) {
        transferOwner(memberList.get(position).getAvatar());
    }

    /**
     * With nothing selected, only a toast is shown and no request is made. The ids are joined into
     * one string for the request, while the list itself goes along for the local deletion.
     */
    public void onRemoveClick() {

        if (selectedIds.size() == 0) {
            ToastUtils.showToast(activity, "请选择要移除的群成员");
            return;
        }

        String ids = StringUtils.join(selectedIds);
        if (!TextUtils.isEmpty(ids)) {
            new PromptPopup(activity)
                    .setTitle(getString(R.string.remove_group_member))
                    .setMessage(getString(R.string.remove_group_member_prompt_msg))
                    .setOkButton(getString(R.string.exodus), R.color.color_red_f84830, v -> {
                        removeMembers(groupId, ids, selectedIds);
                    })
                    .showPopupWindow();
        }
    }

    /**
     * The request is tagged with the activity, so OkGo can cancel it by that tag; the loading
     * shown here is dismissed in onFinish, which runs after success or failure.
     */
    public void removeMembers(String groupId, String idsStr, List<String> ids) {
        activity.showLoadingMessage("正在移除");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.kickGroupMemberUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("memberIds", idsStr)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> httpResponse = response.body();
                        // On success the local records are deleted per id, FlagEvent is posted
                        // with true, and the screen closes; on failure only a toast is shown and
                        // the selection stays as it was.
                        if (httpResponse.isSuccess()) {
                            for (String id : ids) {
                                GroupMemberManager.getInstance().deleteGroupUserRecord(groupId, id);
                            }
                            EventBus.getDefault().post(new FlagEvent(groupId,true));
                            if (activity != null) {
                                ToastUtils.showToast(activity, httpResponse.msg);
                                activity.finish();
                            }
                        } else {
                            if (activity != null) ToastUtils.showToast(activity, httpResponse.msg);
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
     * Shows a loading message, asks the server to transfer ownership, then rewrites owner and
     * admin marks in the local store before notifying listeners.
     */
    private void transferOwner(String accId) {
        activity.showLoadingMessage("正在转让");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.transferGroupUrl)
                .params("groupId", groupId)
                .params("toaccid", accId)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> httpResponse = response.body();
                        if (httpResponse.isSuccess()) {
                            GroupMemberManager.getInstance().queryGroupMembers(groupId, list -> {
                                if (ListUtils.isNotEmpty(list)) {
                                    // Every member is first saved with joinTime 0, then the target
                                    // is set to status 1 and joinTime 1, and the current user is
                                    // reset to 0 and 0, so the old owner mark is cleared before
                                    // the new one is set.
                                    for (GroupUserData member : list) {
                                        member.setJoinTime(0);
                                        GroupMemberManager.getInstance().saveGroupUser(member);
                                    }
                                    //新群主
                                    GroupUserData newMaster = GroupMemberManager.getInstance().getGroupUser(groupId, accId);
                                    if (newMaster != null) {
                                        newMaster.setStatus(1);
                                        newMaster.setJoinTime(1);
                                        GroupMemberManager.getInstance().saveGroupUser(newMaster);
                                    }
                                    //原来自己
                                    GroupUserData oldAdmin = GroupMemberManager.getInstance().getGroupUser(groupId, SettingsStore.getInstance().getUserId());
                                    if (oldAdmin != null) {
                                        oldAdmin.setStatus(0);
                                        oldAdmin.setJoinTime(0);
                                        GroupMemberManager.getInstance().saveGroupUser(oldAdmin);
                                    }

                                    // Events are posted only after the local store has been
                                    // updated, so listeners that read it see the new owner.
                                    EventBus.getDefault().post(new TitleEvent(groupId));
                                    EventBus.getDefault().post(new FlagEvent(groupId));
                                    EventBus.getDefault().post(new RefreshEvent());

                                    // On success the loading is dismissed here, inside the
                                    // non-empty member branch, and the activity closes.
                                    if (activity != null) {
                                        activity.dismissLoading();
                                        ToastUtils.showToast(activity, httpResponse.msg);
                                        activity.finish();
                                    }
                                }
                            });
                        } else {
                            if (activity != null) {
                                activity.dismissLoading();
                                ToastUtils.showToast(activity, httpResponse.msg);
                            }
                        }
                    }

                    // onError dismisses the loading itself because the onFinish override adds
                    // nothing beyond the base call.
                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        super.onError(response);
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}

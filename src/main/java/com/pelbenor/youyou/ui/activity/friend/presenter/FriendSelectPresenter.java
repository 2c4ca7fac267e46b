/*
 * Runs a friend picker whose behaviour depends on an integer mode. Modes 1 and 4 multi-select and
 * mirror the choice into a strip of avatars. Mode 2 multi-selects for inviting into an existing
 * group, with rows of current members disabled, and mode 5 returns one tapped friend at once.
 * reload() resets state and loads page 0, loadMore() appends later pages, and search() refills the
 * visible list from a query or from the pages loaded so far. The list adapter is built once over
 * the presenter's own friends list, so lists are cleared and refilled in place and then followed
 * by a notify call. confirm() joins the selection into comma-separated ids and, per mode, opens
 * group creation, returns a result or posts an invite. A group QR code can also be fetched once
 * and shown in a share popup.
 */
package com.pelbenor.youyou.ui.activity.friend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelbenor.youyou.bean.QrCodeInfoBean;
import com.pelbenor.youyou.bean.QuickShareBean;
import com.pelbenor.youyou.db.DbListeners.FriendListListener;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendListView;
import com.pelbenor.youyou.ui.activity.group.CreateGroupActivity;
import com.pelbenor.youyou.ui.pop.QuickSharingPop;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FriendSorter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.PinyinUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendSelectPresenter extends BasePresenter<FriendListView> {
    /**
     * Chooses row click behaviour, the check icons, the header view and what confirm() does;
     * values 1, 2, 4 and 5 are handled.
     */
    private int mode;
    /**
     * Next page to request from FriendManager; page 0 is loaded by loadPage during reload().
     */
    private int pageIndex = 0;
    private String groupId;
    /**
     * Friend count read from the database in reload(); loadMore stops once pageIndex reaches it.
     */
    private long totalCount = 0L;
    /**
     * Ids of members already in groupId, collected in setGroupId; in mode 2, rows whose friend id
     * is in this list are shown disabled.
     */
    private List<String> existingMemberIds = new ArrayList();
    //分页数据
    private List<FriendData> allFriends = new ArrayList<FriendData>();
    //当前数据
    private List<FriendData> friends = new ArrayList<FriendData>();
    // 已选中的好友
    private List<FriendData> selectedFriends = new ArrayList<FriendData>();

    /**
     * Created once in setupAdapter over the friends list itself, so changes to that list appear
     * after a notify call.
     */
    private BaseQuickAdapter<FriendData, BaseViewHolder> friendAdapter;
    /**
     * Avatar strip over selectedFriends, created on the first updateSelectedList call and
     * refreshed afterwards.
     */
    private LQRAdapterForRecyclerView<FriendData> selectedAdapter;

    public FriendSelectPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Must be set before the first reload(), because setupAdapter reads mode once to decide
     * whether to add the header view.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Stores the group id used by inviteMembers and inviteMembers' local member writes. It then
     * asks GroupMemberManager for the group's members and appends each member's user id to
     * existingMemberIds in the callback. Rows check that list only when they are bound.
     */
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
        GroupMemberManager.getInstance().queryGroupMembers(groupId, (s) -> {
            AppLogger.logInfo("添加群成员   群id " + groupId + "    群成员数量  " + s.size());
            if (ListUtils.isNotEmpty(s)) {
                for (GroupUserData d : (List<GroupUserData>) s) {
                    AppLogger.logInfo("添加群成员   群id " + groupId + "    群成员id  " + d.getUserId());
                    existingMemberIds.add(d.getUserId());
                }
            }
        });
    }

    /**
     * Resets paging and both friend lists, then loads page 0. The adapter and the selected strip
     * are created on the first call and reused later. setNoMoreData(false) lets load-more run
     * again after an earlier call marked the end.
     */
    public void reload() {
        getView2().initLoadingView().setNoMoreData(false);
        totalCount = FriendManager.getInstance().getFriendCount();
        //重置加载条件
        friends.clear();
        allFriends.clear();
        pageIndex = 0;
        loadPage();
        setupAdapter();
        updateSelectedList();
    }

    //加载下一页数据
    public void loadMore() {
        // Page 0 belongs to loadPage, so paging continues from 1. Loading stops once pageIndex
        // reaches totalCount.
        if (pageIndex == 0) pageIndex = 1;
        if (pageIndex >= totalCount) {
            getView2().initLoadingView().finishLoadMoreWithNoMoreData();
            return;
        }
        // Each delivered page is appended to both lists, which are then resorted. pageIndex
        // advances even when a page comes back empty. With totalCount 3, pages 1 and 2 are
        // requested, and the next call finishes with no more data.
        FriendManager.getInstance().queryFriends(pageIndex, new FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> l) {
                if (ListUtils.isNotEmpty(l)) {
                    friends.addAll(l);
                    allFriends.addAll(l);
                    getView2().showFriends(friends);
                }
                // Sorting runs before notifyDataSetChanged, so the adapter redraws the rows in
                // sorted order.
                FriendSorter.sort(friends);
                FriendSorter.sort(allFriends);
                pageIndex++;
                if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                getView2().initLoadingView().finishLoadMore();
            }
        });
    }

    /**
     * Requests page 0 only. reload() clears both lists just before this, so adding the whole
     * friends list to allFriends copies exactly this page.
     */
    private void loadPage() {
        FriendManager.getInstance().queryFriends(pageIndex, new FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> l) {
                if (ListUtils.isNotEmpty(l)) {
                    friends.addAll(l);
                    allFriends.addAll(friends);
                    getView2().showFriends(friends);
                }
                FriendSorter.sort(friends);
                if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                FriendSorter.sort(allFriends);
            }
        });
    }

    /**
     * A non-empty query clears the visible list and fills it from FriendManager.queryFriend. An
     * empty query restores it from allFriends, the pages loaded so far. allFriends itself is never
     * changed here, so clearing the search brings back every loaded page.
     */
    public void search(String s) {
        try {
            friends.clear();
            if (!TextUtils.isEmpty(s)) {
                // Notifying right after the clear empties the shown rows while the query runs.
                if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                FriendManager.getInstance().queryFriend(s, new FriendListListener() {
                    @Override
                    public void onFriendsLoaded(List<FriendData> l) {
                        // With no results the list stays empty, as cleared above.
                        if (ListUtils.isNotEmpty(l)) {
                            friends.addAll(l);
                            if (getView2() != null) getView2().showFriends(friends);
                            FriendSorter.sort(friends);
                            if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                friends.addAll(allFriends);
                if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                if (getView2() != null) getView2().showFriends(friends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs its body only while friendAdapter is null. Later reloads reuse the same adapter over
     * the same friends list.
     */
    private void setupAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new BaseQuickAdapter<FriendData, BaseViewHolder>(R.layout.item_friend_choose_rv, friends) {
                @Override
                protected void convert(BaseViewHolder helper, FriendData item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder holder, final FriendData f) {
                    try {
                        // Subtracting the header count turns the holder position into an index
                        // into mData. This matters in mode 2, where a header view sits above the
                        // rows.
                        final int position = holder.getAdapterPosition() - getHeaderLayoutCount();

                        if (!TextUtils.isEmpty(f.getDisplayName())) {
                            String tabValue = "";
                            String current = PinyinUtils.getPinyin(f.getDisplayName()).charAt(0) + "";
                            char curr = PinyinUtils.getPinyin(f.getDisplayName()).charAt(0);
                            // Character codes 65 to 122 span 'A' through 'z'. A first row whose
                            // pinyin starts with a letter gets that letter upper-cased as its
                            // section header, and anything else gets '#'. For example, 'm' gives
                            // "M" and '8' gives "#".
                            if (position == 0) {
                                //需要处理字符吗？abc123?一[等非拼音开头时候需要处理
                                if (curr >= 65 && curr <= 122) {
                                    tabValue = current.toUpperCase();
                                } else {
                                    tabValue = "#";
                                }
                            } else {
                                if (PinyinUtils.getPinyin(mData.get(position - 1).getDisplayName()).length() > 0) {
                                    String pre = PinyinUtils.getPinyin(mData.get(position - 1).getDisplayName()).charAt(0) + "";
                                    char preChar = PinyinUtils.getPinyin(mData.get(position - 1).getDisplayName()).charAt(0);
                                    // A header appears only where the first character differs from
                                    // the previous row's, compared ignoring case; equal initials
                                    // leave tabValue empty.
                                    if (!pre.equalsIgnoreCase(current)) {
                                        if (curr >= 65 && curr <= 122) {
                                            tabValue = current.toUpperCase();
                                        } else {
                                            // A '#' header is kept only when the previous row
                                            // began with a letter. After another non-letter row it
                                            // is cleared, so '3' followed by '5' shows no new
                                            // header and consecutive non-letter names share one
                                            // '#'.
                                            tabValue = "#";
                                            if (preChar >= 65 && preChar <= 122) {

                                            } else {
                                                tabValue = "";
                                            }
                                        }
                                    }
                                }
                                View vLine = holder.getView(R.id.vLine);

                                if (position + 1 < mData.size() - 1 && PinyinUtils.getPinyin(mData.get(position + 1).getDisplayName()).length() > 0) {
                                    String next = PinyinUtils.getPinyin(mData.get(position + 1).getDisplayName()).charAt(0) + "";
                                    if (!next.toUpperCase().equalsIgnoreCase(current)) {
                                        vLine.setVisibility(View.INVISIBLE);
                                    } else {
                                        vLine.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    vLine.setVisibility(View.INVISIBLE);
                                }

                                // This last step decides the divider: it is gone under the last
                                // row and visible under every other row past the first.
                                if (position == mData.size() - 1) {
                                    vLine.setVisibility(View.GONE);
                                } else {
                                    vLine.setVisibility(View.VISIBLE);
                                }
                            }

                            TextView tvIndex = holder.getView(R.id.tvIndex);
                            // Rows are recycled, so the header is hidden explicitly whenever no
                            // section letter applies.
                            if (TextUtils.isEmpty(tabValue)) {
                                tvIndex.setVisibility(View.GONE);
                            } else {
                                tvIndex.setVisibility(View.VISIBLE);
                                holder.setText(R.id.tvIndex, tabValue);
                            }
                        }
                        // The avatar loads as a 45dp square, converted to pixels, with the small
                        // disk cache.
                        Phoenix.with((SimpleDraweeView) holder.getView(R.id.ivAvatar))
                                .setSmallDiskCache(true)
                                .setWidth(ResourceUtils.dp2px(45))
                                .setHeight(ResourceUtils.dp2px(45))
                                .load(f.getAvatar());

                        // A row with an empty display name keeps whatever name text the recycled
                        // view already had.
                        if (!TextUtils.isEmpty(f.getDisplayName())) {
                            holder.setText(R.id.tvGroupName, f.getDisplayName());
                        }

                        ImageView ivSelect = holder.getView(R.id.ivSelect);
                        // Modes 1 and 4 toggle the selection and refresh the avatar strip. Mode 2
                        // toggles without the strip, and mode 5 returns the tapped friend at once.
                        if (mode == 1 || mode == 4) {
                            ivSelect.setImageResource(selectedFriends.contains(f) ? R.mipmap.ic_multiple_check_select : R.mipmap.ic_multiple_check_normal);
                            ivSelect.setVisibility(View.VISIBLE);
                            holder.itemView.setOnClickListener(v -> toggleFriendAndUpdate(f, holder, v));
                        } else if (mode == 2) {
                            ivSelect.setVisibility(View.VISIBLE);
                            AppLogger.logInfo("添加群成员   已有群成员id    " + f.getFriendId() + "    " + existingMemberIds.contains(f.getFriendId()));
                            // Existing members show the disabled icon, and a null listener removes
                            // any handler left over from a recycled row.
                            if (existingMemberIds.contains(f.getFriendId())) {
                                ivSelect.setImageResource(R.mipmap.ic_multiple_check_disable);
                                holder.itemView.setOnClickListener(null);
                            } else {
                                holder.itemView.setOnClickListener(v -> toggleFriend(f, holder, v));
                                ivSelect.setImageResource(selectedFriends.contains(f) ? R.mipmap.ic_multiple_check_select : R.mipmap.ic_multiple_check_normal);
                            }
                        } else if (mode == 5) {
                            holder.itemView.setOnClickListener((v) -> selectAndFinish(f, v));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Toggling uses contains and remove on selectedFriends, so it depends on
                // FriendData equality. notifyItemChanged redraws only this row's check icon before
                // the strip is refreshed.
                private void toggleFriendAndUpdate(FriendData f, BaseViewHolder holder, View v) {
                    if (selectedFriends.contains(f)) {
                        selectedFriends.remove(f);
                    } else {
                        selectedFriends.add(f);
                    }

                    notifyItemChanged(holder.getAdapterPosition());
                    updateSelectedList();
                }

                // Same toggle as above, without refreshing the avatar strip; used in mode 2.
                private void toggleFriend(FriendData f, BaseViewHolder holder, View v) {
                    if (selectedFriends.contains(f)) {
                        selectedFriends.remove(f);
                    } else {
                        selectedFriends.add(f);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }

                private void selectAndFinish(FriendData f, View v) {
                    finishWithFriend(f);
                }
            };

            if (mode == 2) {
                friendAdapter.addHeaderView(getView2().getRootView());
            }
            getView2().getFriendRecyclerView().setAdapter(friendAdapter);
        }
    }


    /**
     * Returns the picked friend id under the "id" extra with RESULT_OK, then closes the picker.
     */
    private void finishWithFriend(FriendData f) {
        Intent intent = new Intent();
        intent.putExtra("id", f.getFriendId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Builds the selected-avatar adapter on first use and refreshes it afterwards, then scrolls
     * the strip to the last selected avatar.
     */
    private void updateSelectedList() {
        AppLogger.logInfo("选中的好友数量    -------------------------    " + selectedFriends.size() + "   类型  1");
        if (selectedAdapter == null) {
            selectedAdapter = new LQRAdapterForRecyclerView<FriendData>(activity, selectedFriends, R.layout.item_avatar_rv) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FriendData item, int position) {
                    Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar))
                            .load(item.getAvatar());
                }
            };
            getView2().getSearchRecyclerView().setAdapter(selectedAdapter);
        } else {
            selectedAdapter.refresh();
        }
        getView2().getSearchRecyclerView().moveToPosition(selectedFriends.size() - 1);
    }


    /**
     * An empty selection only shows a toast, which also keeps getSelectedIds from running with
     * nothing to join. Mode 1 opens CreateGroupActivity with the ids and closes. Mode 4 returns
     * ids and names to the caller. Mode 2 sends the invite, which closes the screen only on a
     * successful reply.
     */
    public void confirm() {
        if (ListUtils.isEmpty(selectedFriends)) {
            ToastUtils.showToast(activity, "请选择好友");
            return;
        }
        //如果是直接创建群
        Intent intent = new Intent();
        if (mode == 1) {
            intent.setClass(activity, CreateGroupActivity.class);
            intent.putExtra("ids", getSelectedIds());
            activity.startIntent(intent);
            activity.finish();
        } else if (mode == 4) {
            intent.putExtra("friend_ids", getSelectedIds());
            intent.putExtra("friend_names", getSelectedNames());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (mode == 2) {
            inviteMembers(getSelectedIds());
        }
    }

    /**
     * Joins ids with a comma after each one and removes the last comma: ids a and b build "a,b,"
     * and return "a,b". Callers must pass a non-empty selection, since otherwise there is no comma
     * to remove.
     */
    private String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (FriendData friend : selectedFriends) sb.append(friend.getFriendId()).append(",");
        return sb.deleteCharAt(sb.lastIndexOf(",")).toString();
    }

    /**
     * Same joining as getSelectedIds, over display names in selection order.
     */
    private String getSelectedNames() {
        StringBuilder sb = new StringBuilder();
        for (FriendData friend : selectedFriends) sb.append(friend.getDisplayName()).append(",");
        return sb.deleteCharAt(sb.lastIndexOf(",")).toString();
    }


    /**
     * Posts the comma-joined ids for groupId. On success, if the local group record has role 1 and
     * a join fee that parses to 0, the invitees are written straight into the local member table
     * and two events with the group id are posted. Otherwise the local table is left as it is. The
     * loading message is dismissed in onSuccess and onError rather than in onFinish.
     */
    private void inviteMembers(String accounts) {
        activity.showLoadingMessage("正在添加…");
        OkGo.<HiResponse<String>>post(ApiUrls.GroupApi.addGroupMemberUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("applyer_accounts", accounts)
                .execute(new BaseJsonCallback<HiResponse<String>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<String>> response) {
                        HiResponse<String> result = response.body();
                        if (result.isSuccess()) {
                            GroupData group = GroupManager.getInstance().getGroup(groupId);
                            if (group != null && group.getRole() == 1 && Double.valueOf(group.getJoinFee()) == 0) {
                                List<GroupUserData> groupUserDatas = new ArrayList();
                                for (FriendData data : selectedFriends) {

                                    GroupUserData userData = new GroupUserData();
                                    // Each member row id is derived by generateGroupUserId from
                                    // the group id and the user id.
                                    userData.setId(GroupMemberManager.getInstance().generateGroupUserId(groupId, data.getFriendId()));
                                    userData.setGroupId(groupId);
                                    userData.setUserId(data.getFriendId());
                                    userData.setDisplayName(data.getDisplayName());
                                    userData.setNickname(data.getNickname());
                                    userData.setAvatar(data.getAvatar());
                                    groupUserDatas.add(userData);
                                }
                                GroupMemberManager.getInstance().saveGroupMemberList(groupUserDatas);
                                EventBus.getDefault().post(new TitleEvent(groupId));
                                EventBus.getDefault().post(new FlagEvent(groupId));
                            }

                            if (activity != null) activity.finish();
                        }
                        if (activity != null) {
                            ToastUtils.showToast(activity, result.msg);
                            activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<String>> response) {
                        super.onError(response);
                        if (activity != null) activity.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * Kept after the first successful QR fetch so later shares reuse the same popup and data.
     */
    private QuickSharingPop sharePop;
    private QuickShareBean shareBean;

    /**
     * Once shareBean is set, later calls only change shareType and show the popup again; the
     * target passed then is not used. The request asks for a "group" QR code with the "default"
     * skin. A reply without an image URL leaves shareBean unset, so the next call fetches again.
     */
    public void loadQrCode(final int shareType, final String target) {
        if (shareBean != null) {
            shareBean.shareType = shareType;
            showSharePop();
            return;
        }
        OkGo.<HiResponse<QrCodeInfoBean>>post(ApiUrls.CommonApi.qrCodeUrl)
                .tag(activity)
                .params("type", "group")
                .params("target", target)
                .params("skin", "default")
                .execute(new BaseJsonCallback<HiResponse<QrCodeInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<QrCodeInfoBean>> response) {
                        HiResponse<QrCodeInfoBean> result = response.body();
                        if (result.isSuccess()) {
                            QrCodeInfoBean qrCode = result.data;
                            if (qrCode != null && !TextUtils.isEmpty(qrCode.getImgurl())) {
                                shareBean = new QuickShareBean();
                                GroupData group = GroupManager.getInstance().getGroup(target);
                                // The group name is filled in only when the group is stored
                                // locally with a non-empty name.
                                if (group != null && !TextUtils.isEmpty(group.getName())) {
                                    shareBean.name = group.getName();
                                }

                                shareBean.qrCodeUrl = qrCode.getImgurl();
                                shareBean.shareType = shareType;
                                shareBean.isGroup = true;
                                showSharePop();
                            }
                        }
                    }
                });
    }

    /**
     * The popup is created once, with the first bean, and setShareBean still runs on every call
     * before the popup is shown.
     */
    private void showSharePop() {
        if (activity == null) return;
        if (shareBean == null) return;
        if (sharePop == null) sharePop = new QuickSharingPop(activity, shareBean);
        sharePop.setShareBean(shareBean);
        sharePop.showPopupWindow();
    }
}

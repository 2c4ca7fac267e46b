/*
 * Builds the sectioned group list for a screen and keeps the local group table in step with the
 * server. checkGroupCount chooses between a server sync and a local reload, and both end in
 * reloadGroupList. That rebuilds the shared groupList as a created-groups section followed by a
 * joined-groups section, then creates or refreshes the expandable adapter. searchGroups swaps
 * those sections for one section of name matches and rebuilds them when the key is empty. Tapping
 * a group opens its chat.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupExpandBean;
import com.pelbenor.youyou.bean.GroupInfoResponse;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.adapter.GroupAdapter;
import com.pelbenor.youyou.ui.activity.group.view.RecyclerProvider;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class GroupListPresenter extends BasePresenter<RecyclerProvider> {

    /**
     * Holds the section beans the adapter is built from: a created section and a joined section
     * normally, and at most one section during a search. It is never reassigned, only cleared and
     * refilled in place.
     */
    private List<MultiItemEntity> groupList = new ArrayList<>();
    /**
     * Created by the first setupAdapter call and reused after that; while it is null, the query
     * callbacks skip their refresh.
     */
    private GroupAdapter adapter;

    public GroupListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * For example, 5 saved in settings against 3 rows in the table triggers a server sync, while 5
     * against 5 just rebuilds from the table.
     */
    public void checkGroupCount() {
        AppLogger.logInfo("群组数量-----sp" + SettingsStore.getInstance().getGroupNum() + "db" + GroupManager.getInstance().getGroupCount());
        if (SettingsStore.getInstance().getGroupNum() != GroupManager.getInstance().getGroupCount()) {
            syncGroupsFromServer();
        } else {
            reloadGroupList();
        }
    }

    /**
     * The saved count is set to the number of converted rows, so the next checkGroupCount takes
     * the local path if the table then holds that many rows. When the response is not a success,
     * nothing is stored and the screen is not rebuilt.
     */
    private void syncGroupsFromServer() {
        activity.showLoadingMessage("正在同步群列表");
        OkGo.<HiResponse<List<GroupInfoResponse.GroupInfoBody>>>post(ApiUrls.GroupApi.groupListUrl)
                .tag(activity)
                .execute(new BaseJsonCallback<HiResponse<List<GroupInfoResponse.GroupInfoBody>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<GroupInfoResponse.GroupInfoBody>>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            if (activity == null) return;
                            // A null server list changes nothing: the stored count, the
                            // table and the screen stay as they were.
                            if (hiResponse.data != null) {
                                List<GroupInfoResponse.GroupInfoBody> groupInfoList = (List<GroupInfoResponse.GroupInfoBody>) hiResponse.data;
                                AppLogger.logInfo("群组数量            " + groupInfoList.size());
                                List<GroupData> groupDataList = new ArrayList<>();
                                for (GroupInfoResponse.GroupInfoBody infoBody : groupInfoList) {
                                    groupDataList.add(GroupManager.getInstance().convertGroup(infoBody));
                                }
                                AppLogger.logInfo("群组数量        groupDataList    "+groupDataList.size());
                                SettingsStore.getInstance().setGroupNum(groupDataList.size());
                                GroupManager.getInstance().clearGroups();
                                GroupManager.getInstance().saveGroupList(groupDataList);
                                reloadGroupList();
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
     * 重新加载列表数据
     */
    public void reloadGroupList() {
        groupList.clear();
        loadLocalGroups();
        // This runs after the queries have been started. If their callbacks have already filled
        // groupList, it shows them; otherwise showJoinedGroups refreshes the adapter once the
        // adapter exists.
        setupAdapter();
    }

    private void loadLocalGroups() {
        GroupManager.getInstance().queryAllGroups(this::showCreatedGroups);
    }

    /**
     * Starts the rebuild chain. It clears the list and adds the created section, with 0 in the
     * header and no sub-items when the query returns nothing. It then queries the joined groups,
     * so that section is added after this one.
     */
    private void showCreatedGroups(List<GroupData> groupData) {
        GroupExpandBean bean = new GroupExpandBean();
        groupList.clear();
        if (ListUtils.isNotEmpty(groupData)) {
            AppLogger.logInfo("群组数量        群组列表   我创建的      " + groupData.size());
            bean.tagName = String.format(getString(R.string.group_my_create_x), groupData.size());
            bean.setSubItems(groupData);
        } else {
            bean.tagName = String.format(getString(R.string.group_my_create_x), 0);
        }
        if (!groupList.contains(bean)) {
            groupList.add(bean);
        }
        loadJoinedGroups();
    }

    private void loadJoinedGroups() {
        final GroupExpandBean bean = new GroupExpandBean();
        GroupManager.getInstance().queryJoinedGroups(data -> showJoinedGroups(bean, data));
    }

    /**
     * The adapter refresh is here because this callback may arrive after setupAdapter has already
     * run.
     */
    private void showJoinedGroups(GroupExpandBean bean, List<GroupData> data) {
        if (ListUtils.isNotEmpty(data)) {
            bean.tagName = String.format(getString(R.string.group_my_joined_x), data.size());
            AppLogger.logInfo("群组数量        群组列表   我加入的      " + data.size());
            bean.setSubItems(data);
            bean.tagName = String.format(getString(R.string.group_my_joined_x), data.size());
        } else {
            bean.tagName = String.format(getString(R.string.group_my_joined_x), 0);
        }
        if (!groupList.contains(bean)) {
            groupList.add(bean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
    }

    /**
     * The adapter is attached to the view's list only when it is first created and the view and
     * its list are present; later calls only notify it. Sections are re-expanded and the click
     * handler is set again on every call.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new GroupAdapter(groupList);
            if (getView2() != null && getView2().initLoadingView() != null) {
                getView2().initLoadingView().setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.expandAll();
        adapter.setOnGroupItemClickLener(this::openGroupChat);
    }

    /**
     * 跳转群聊
     */
    private void openGroupChat(GroupData data) {
        // Any exception from starting the chat is printed and swallowed, and the list screen stays
        // open.
        try {
            AppLogger.logInfo("群列表  我加入的群  id " + data.getId() + "   name " + data.getName());
            ChatLauncher.startChat(activity, data.getId(), data.getName(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================== 实时群组搜索 ==================================

    public void searchGroups(String key) {
        // A non-empty key clears both sections and shows only the name matches. An empty key
        // rebuilds the created and joined sections without calling setupAdapter, so its refresh
        // relies on an adapter made by an earlier reload.
        if (!TextUtils.isEmpty(key)) {
            groupList.clear();
            GroupManager.getInstance().queryGroupByName(key, this::showSearchResults);
        } else {
            loadLocalGroups();
        }
    }

    /**
     * Matches form one section with type 0 and no header text. When nothing matches, nothing is
     * added, but the adapter is still refreshed.
     */
    private void showSearchResults(List<GroupData> groupData) {
        if (ListUtils.isNotEmpty(groupData)) {
            GroupExpandBean bean = new GroupExpandBean();
            if (groupData.size() > 0) {
                bean.setSubItems(groupData);
                bean.type = 0;
                groupList.add(bean);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
    }
}

/*
 * Shows the groups stored in the local database in a RecyclerView and filters them by name.
 * allGroups keeps what was loaded, while displayedGroups is the list the adapter draws, so search
 * changes only displayedGroups: an empty name copies allGroups back, and any other name asks
 * GroupManager for matching groups. refreshAdapter builds the adapter on first use and afterwards
 * only calls refreshData, and it is called after the changes to displayedGroups.
 */
package com.pelbenor.youyou.ui.activity.chat.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.chat.callback.GroupListView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListPresenter extends BasePresenter<GroupListView> {

    private LQRAdapterForRecyclerView<GroupData> adapter;
    // 原始的数据
    private List<GroupData> allGroups = new ArrayList<>();
    // 要显示的数据
    private List<GroupData> displayedGroups = new ArrayList<>();

    public GroupListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * onGroupsLoaded refreshes only for non-empty data, so calling refreshAdapter here creates the
     * adapter even when there are no groups.
     */
    public void reload() {
        //加载群组
        loadGroupsFromDb();
        refreshAdapter();
    }

    public void search(String name) {
        // Cleared first so search results replace the shown list rather than adding to it.
        displayedGroups.clear();

        if (TextUtils.isEmpty(name)) {
            displayedGroups.addAll(allGroups);
            refreshAdapter();
        } else {
            //查询群通过名称
            GroupManager.getInstance().queryGroupByName(name, groups -> showSearchResults(groups));
        }
    }

    /**
     * An empty or null result still refreshes, so the list then shows no groups.
     */
    private void showSearchResults(List payload) {
        if (ListUtils.isNotEmpty(payload)) {
            displayedGroups.addAll(payload);
        }
        refreshAdapter();
    }

    private void loadGroupsFromDb() {
        // 数据库加载群
        GroupManager.getInstance().loadGroups(payload -> onGroupsLoaded(payload));
    }

    /**
     * 群组展示
     *
     * @param object 载荷
     */
    private void onGroupsLoaded(List object) {
        // A null or empty result returns without touching displayedGroups or the empty layout.
        if (ListUtils.isNotEmpty(object)) {
            displayedGroups.clear();
            displayedGroups.addAll(object);
            // allGroups is appended to, not cleared, and it is the list search restores from.
            allGroups.addAll(displayedGroups);
            if (displayedGroups.size() > 0) {
                getView2().getEmptyLayout().showContent();
                refreshAdapter();
            } else {
                getView2().getEmptyLayout().showEmpty();
            }
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter holds displayedGroups by reference, which is why that list is cleared
            // and refilled instead of reassigned.
            adapter = new LQRAdapterForRecyclerView<GroupData>(activity, displayedGroups, R.layout.item_group_rv) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GroupData item, int position) {
                    //图像
                    Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar)).load(item.getMembers());

                    //名称
                    if (!TextUtils.isEmpty(item.getPortrait())) {
                        // The name is set only when it is non-empty; otherwise tvGroupName keeps
                        // its earlier text.
                        helper.setText(R.id.tvGroupName, item.getPortrait());
                    }
                    //选择
                    ((ImageView) helper.getView(R.id.ivSelect)).setVisibility(View.GONE);
                    //最后一个隐藏分割线
                    if (position == displayedGroups.size() - 1) {
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                    }
                }
            };
            //绑定适配器
            getView2().getRecyclerView().setAdapter(adapter);
        } else {
            adapter.refreshData();
        }

        //item点击
        adapter.setOnItemClickListener((helper, parent, itemView, position)
                -> onItemClick(helper, parent, itemView, position));
    }

    /**
     * The clicked position indexes displayedGroups directly, so a click during a search opens the
     * filtered group shown at that row.
     */
    private void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        //拿到群组信息
        GroupData groupData = displayedGroups.get(position);
        //群组不为空
        if (groupData != null) {
            // 展示当前群组
            getView2().showGroup(groupData);
        }
    }
}

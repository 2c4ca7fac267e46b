/*
 * Lets the user pick groups from a list. Mode 0 returns the tapped group at once, while modes 1
 * and 2 collect a selection that confirmSelection returns as comma-joined strings. Mode 2 loads
 * and searches through queryAllGroups and queryGroupById; the other modes use loadGroups and
 * queryGroupByName. allGroups keeps the loaded set and displayGroups is what the single adapter
 * shows. setMode should run before reload, because the loader choice and row rendering both read
 * mode.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.app.Activity;
import android.content.Intent;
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
import com.pelbenor.youyou.ui.activity.group.view.RecyclerEmptyView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectPresenter extends BasePresenter<RecyclerEmptyView> {

    private List<GroupData> allGroups = new ArrayList<>();
    private List<GroupData> displayGroups = new ArrayList<>();//显示的群
    private LQRAdapterForRecyclerView<GroupData> adapter;
    /**
     * Selection keys are the groups' getName() values. selectedNames holds the matching
     * getPortrait() values, added and removed together with them.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<String> selectedNames = new ArrayList<>();

    // 0: tapping an item returns that group, 1 and 2: multi-select
    private int mode;

    public GroupSelectPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void setMode(int mode){
        this.mode=mode;
    }

    /**
     * Both lists are cleared first because showGroups appends to allGroups, so reloading without
     * clearing would duplicate entries.
     */
    public void reload(){
        displayGroups.clear();
        allGroups.clear();
        loadAllGroups();
        updateAdapter();
    }


    /**
     * displayGroups is cleared up front, and each search callback then appends its results to it.
     * An empty query restores the full set without a lookup.
     */
    public void searchGroups(String str) {
        displayGroups.clear();
        if (TextUtils.isEmpty(str)){
            displayGroups.addAll(allGroups);
            updateAdapter();
        }else {
            if (mode==2)
                GroupManager.getInstance().queryGroupById(str, this::onFilteredGroups);
            else
                GroupManager.getInstance().queryGroupByName(str, this::onSearchedGroups);
        }
    }

    private void onFilteredGroups(List<GroupData> list) {
        appendGroups(list);
    }

    private void onSearchedGroups(List<GroupData> list) {
        appendGroups(list);
    }



    private void appendGroups(List<GroupData> list) {
        if (ListUtils.isNotEmpty(list)) {
            displayGroups.addAll(list);
        }

        updateAdapter();
    }

    private void loadAllGroups(){
        if (mode==2) {
            GroupManager.getInstance().queryAllGroups(this::onManagedGroupsLoaded);
        } else {
            GroupManager.getInstance().loadGroups(this::onJoinedGroupsLoaded);
        }
    }

    private void onManagedGroupsLoaded(List<GroupData> list) {
        showGroups(list);
    }


    private void onJoinedGroupsLoaded(List<GroupData> list) {
        showGroups(list);
    }

    /**
     * When ListUtils.isNotEmpty rejects the result, the lists and the empty view are left as they
     * were.
     */
    private void showGroups(List<GroupData> list) {
        if (ListUtils.isNotEmpty(list)) {
            displayGroups.clear();
            displayGroups.addAll(list);
            allGroups.addAll(displayGroups);
            if (displayGroups.size() > 0) {
                getView().getEmptyView().showContent();
                updateAdapter();
            } else {
                getView().getEmptyView().showEmpty();
            }
        }
    }



    /**
     * The adapter is built once on displayGroups, and later calls only refresh it. Every method
     * here changes displayGroups in place instead of replacing it. The item click listener is set
     * again on each call.
     */
    private void updateAdapter() {
        if (adapter==null){
            adapter = new LQRAdapterForRecyclerView<GroupData>(activity, displayGroups, R.layout.item_group_rv) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GroupData data, int position) {
                    Phoenix.with((SimpleDraweeView)helper.getView(R.id.ivAvatar)).load(data.getMembers());
                    if (!TextUtils.isEmpty(data.getPortrait())){
                        helper.setText(R.id.tvGroupName,data.getPortrait());
                    }
                    final ImageView ivSelect=(ImageView) helper.getView(R.id.ivSelect);
                    // In the multi-select modes a row tap toggles its check mark directly. Mode 0
                    // rows rely on onItemClick instead.
                    if (mode==1 || mode == 2) {
                        ivSelect.setVisibility(View.VISIBLE);
                        ivSelect.setImageResource(selectedIds.contains(data.getName()) ? R.mipmap.ic_multiple_check_select : R.mipmap.ic_multiple_check_normal);
                        helper.itemView.setOnClickListener((v)->toggleSelection(data,ivSelect,v));
                    }

                    // Hides the divider under the last row only.
                    if (position==displayGroups.size()-1){
                        helper.setViewVisibility(R.id.vLine,View.GONE);
                    }
                }

                // Tapping a row once selects it and tapping again deselects it. For example,
                // tapping groups "a", "b", then "a" leaves selectedIds as ["b"].
                private void toggleSelection(GroupData data, ImageView ivSelect, View view) {
                    if (selectedIds.contains(data.getName())) {
                        ivSelect.setImageResource(R.mipmap.ic_multiple_check_normal);
                        selectedIds.remove(data.getName());
                        selectedNames.remove(data.getPortrait());
                    } else {
                        ivSelect.setImageResource(R.mipmap.ic_multiple_check_select);
                        selectedIds.add(data.getName());
                        selectedNames.add(data.getPortrait());
                    }
                }
            };
            getView().initLoadingView().setAdapter(adapter);
        }else {
            adapter.refreshData();
        }
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Only mode 0 returns on an item tap; multi-select waits for confirmSelection.
     */
    private void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        if (mode==0) {
            finishWithGroupId(displayGroups.get(position).getName());
        }
    }

    private void finishWithGroupId(String groupId) {
        Intent data = new Intent();
        data.putExtra("group_id", groupId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void confirmSelection() {
        // The early return also guarantees that a comma exists below, so lastIndexOf never yields
        // -1.
        if (selectedIds.size()==0){
            ToastUtils.showToast(activity,"请选择群组");
            return;
        }
        StringBuilder sids=new StringBuilder();

        for (String item:selectedIds){
            sids.append(item);
            sids.append(",");
        }

        StringBuilder sids2=new StringBuilder();

        for (String item:selectedNames){
            sids2.append(item);
            sids2.append(",");
        }

        // Drops the trailing comma. For example, ids "12" and "34" build "12,34," and substring(0,
        // 5) gives "12,34".
        final String idResult=sids.substring(0,sids.lastIndexOf(","));
        final String nameResult=sids2.substring(0,sids2.lastIndexOf(","));

        AppLogger.logInfo("选中的群组  id     "+idResult);
        AppLogger.logInfo("选中的群组  name     "+nameResult);


        // The caller reads the results under "group_ids" and "group_names", with RESULT_OK.
        Intent resultIntent=new Intent();
        resultIntent.putExtra("group_ids",idResult);
        resultIntent.putExtra("group_names",nameResult);
        activity.setResult(Activity.RESULT_OK,resultIntent);
        activity.finish();
    }

}

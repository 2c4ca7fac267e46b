/*
 * Shows a group's members in one of three modes chosen by the intent's "type" extra: 1 for
 * removing members, 2 for transferring the group, and any other value for a plain list. The
 * activity only holds views and forwards user actions. Paging, search, removal and loading all go
 * to GroupMemberPresenter2, reached by casting the presenter field. initWindow reads the group id
 * and type and hands them to the presenter, and initViews and initListeners then read
 * operationType, so they depend on initWindow having run first. The same group id drives the first
 * load in initAdapter and the reloads started by a FlagEvent from the event bus.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupMemberPresenter2;
import com.pelbenor.youyou.ui.activity.group.view.RefreshListView;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberListActivity extends BaseMVPActivity implements RefreshListView {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.tvTitleBarRightText)
    TextView mTvOk;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;

    /**
     * 操作类型：1=移除群成员，2=转让群
     */
    private int operationType;
    /**
     * Stays null or empty when the bundle lacks "group_id"; initWindow then shows an error toast
     * and never calls the presenter's init.
     */
    private String groupId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public GroupMemberPresenter2 newPresenter() {
        return new GroupMemberPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Requires the intent to carry a Bundle under the "bundle" extra.
        groupId = getIntent().getBundleExtra("bundle").getString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            return;
        }
        // A missing "type" gives 0, so the screen falls back to the plain member-list title and
        // the confirm text stays unset.
        operationType = getIntent().getBundleExtra("bundle").getInt("type", 0);
        AppLogger.logInfo("群成员列表    操作类型   " + operationType);
        ((GroupMemberPresenter2) presenter).init(groupId, operationType);
    }

    @Override
    protected void initViews() {
        // Picks the toolbar title from the mode: 1 gives remove_group_member, 2 gives
        // transfer_group, and anything else gives group_member.
        if (operationType == 1) {
            initToolbarTitle(mToolbar, R.string.remove_group_member);
        } else if (operationType == 2) {
            initToolbarTitle(mToolbar, R.string.transfer_group);
        } else {
            initToolbarTitle(mToolbar, R.string.group_member);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only removal mode makes the confirm text visible. The click listener on mRlOk, set in
        // loadData, is attached in every mode.
        if (operationType == 1) {
            mTvOk.setVisibility(View.VISIBLE);
            mTvOk.setText(R.string.ok);
        }
        setupRefresh();

    }

    private void setupRefresh() {
        // Pull-down refresh is off, so load-more at the bottom is the only gesture that fetches
        // data. Each load-more asks the presenter for the next page.
        mSmartRefreshLayout.setEnableRefresh(false);

        //刷新时由 presenter 加载数据
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadNextPage());
    }

    private void loadNextPage() {
        ((GroupMemberPresenter2) presenter).loadNextPage();
    }

    @Override
    protected void loadData() {
        super.loadData();
        this.mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every text change, including clearing the field, sends the whole current text to
            // search, so clearing the field passes an empty string.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                ((GroupMemberPresenter2) presenter).search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The tap target is the whole title-bar right container, not just the text view. It routes
        // to the presenter's onRemoveClick.
        mRlOk.setOnClickListener(view -> onOkClick(view));
    }

    private void onOkClick(View view) {
        ((GroupMemberPresenter2) presenter).onRemoveClick();
    }

    /**
     * The first member load happens here, using the groupId that initWindow stored.
     */
    @Override
    protected void initAdapter() {
        super.initAdapter();
        //加载数据
        ((GroupMemberPresenter2) presenter).loadMembers(groupId);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread. It reloads only when the event's text equals this group id and its
     * flag is false; events for other groups, or with the flag set, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupMemberList(FlagEvent flagEvent) {
        if (flagEvent.text.equals(groupId) && !flagEvent.flag) {
            //重新加载群成员
            ((GroupMemberPresenter2) presenter).loadMembers(groupId);
        }
    }

    /**
     * Supplies the refresh layout required by RefreshListView. getRecyclerView below supplies the
     * list in the same way.
     */
    @Override
    public SmartRefreshLayout initLoadingView() {
        return mSmartRefreshLayout;
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvList;
    }

}

/*
 * Shows the user's group list and hands loading, reloading and search filtering to
 * GroupListPresenter. The base activity's hooks set the order: initViews titles the toolbar,
 * initAdapter asks the presenter to check the group count, and loadData attaches a search watcher
 * that forwards each text change to the presenter. A RefreshEvent from EventBus triggers a reload,
 * throttled to at most one reload per three seconds.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.receiver.event.RefreshEvent;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupListPresenter;
import com.pelbenor.youyou.ui.activity.group.view.RecyclerProvider;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description :群列表activity
 */

public class GroupListActivity extends BaseMVPActivity<RecyclerProvider, GroupListPresenter> implements RecyclerProvider {
    //群组列表
    @BindView(R.id.rvGroupList)
    LQRRecyclerView mRvGroup;
    //搜索内容控件
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    //标题栏
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    //上次刷新时间
    private long lastRefreshTime;

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Starts the first group query once the list view is bound.
        presenter.checkGroupCount();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each keystroke sends the full current text to searchGroups, including an empty string
        // when the field is cleared. No debounce is applied, so every change starts a search.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.searchGroups(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @Description 更新群列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupListEvent(RefreshEvent event) {
        AppLogger.logInfo("群组列表    收到更新群列表的eventBus");
        // Throttle: a RefreshEvent within 3000 ms of the last accepted one is ignored.
        // lastRefreshTime starts at 0, so the first event always reloads. For example, events at
        // t=10000 and t=12000 reload once, and one at t=13500 reloads again because 3500 > 3000.
        if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            presenter.reloadGroupList();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvGroup;
    }

    @Override
    public GroupListPresenter createPresenter() {
        return new GroupListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    /**
     * 是否启用EventBus
     *
     * @return 是否启用
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}

/*
 * Shows a group's blacklist screen, with a toolbar titled with the blacklist string, a list, an
 * empty-state view and a GroupPresenter as its presenter.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupPresenter;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 群组黑名单
 */
public class GroupBlacklistActivity extends BaseMVPActivity {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    /**
     * Read from the "group_id" entry of the intent's "bundle" extra in initWindow.
     */
    private String groupId;

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group_blacklist);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        groupId = bundle.getString("group_id");
        // A null or empty id shows an intent-data error toast, and nothing further happens in this
        // method.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            return;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initLoadingView, which builds a GroupPresenter bound to this activity.
        return initLoadingView();
    }

    public GroupPresenter initLoadingView() {
        return new GroupPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_blacklist;
    }
}

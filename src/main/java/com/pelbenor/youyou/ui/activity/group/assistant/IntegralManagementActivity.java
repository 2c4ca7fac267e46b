/*
 * Shows a searchable member list for one group, with fetching and filtering done by
 * IntegralManagementPresenter. The group id comes from the launching extras, and a present Bundle
 * without it shows an error toast and finishes the screen. initAdapter starts loading members for
 * that id. loadData attaches a watcher that passes every search-box change to the presenter's
 * filterMembers, so the full list and the filtering live in the presenter. The recycler and
 * empty-view layout are handed back through the IntegralView getters.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.ui.activity.group.assistant.presenter.IntegralManagementPresenter;
import com.pelbenor.youyou.ui.activity.group.assistant.view.IntegralView;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 积分管理
 */
public class IntegralManagementActivity extends BaseMVPActivity<IntegralView, IntegralManagementPresenter> implements IntegralView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mEmptyView;

    /**
     * Read from the "group_id" extra and passed to loadMembers; it stays null when no Bundle was
     * given.
     */
    private String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_management;
    }

    @Override
    public IntegralManagementPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
        }
    }


    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.integral_management);

    }

    @Override
    protected void loadData() {
        super.loadData();


        // Listener is attached here rather than in initViews, so edits are forwarded only once
        // loadData has run.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every change, including deletion down to an empty string, which is
                // forwarded as well.
                presenter.filterMembers(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        presenter.loadMembers(groupId);
    }

    /**
     * Supplies the recycler the base class uses for its loading state.
     */
    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvList;
    }

    @Override
    public EmptyViewLayout getEmptyView() {
        return mEmptyView;
    }

    /**
     * Builds the presenter with this activity as its view; createPresenter delegates here.
     */
    public IntegralManagementPresenter newPresenter() {
        return new IntegralManagementPresenter(this);
    }
}

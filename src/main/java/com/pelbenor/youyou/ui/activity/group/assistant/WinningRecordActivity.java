/*
 * Shows a group's winning records as a searchable list, with WinningRecordsPresenter doing the
 * loading and filtering. The activity reads the group id from the extras and asks the presenter to
 * load records for it in loadData. Every change to the search text is forwarded to the presenter's
 * filter. The list and the empty layout are handed to the base MVP activity through
 * initLoadingView and getEmptyView.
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
import com.pelbenor.youyou.ui.activity.group.assistant.presenter.WinningRecordsPresenter;
import com.pelbenor.youyou.ui.activity.group.assistant.view.WinningRecordsView;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 群管理-中奖记录
 */
public class WinningRecordActivity extends BaseMVPActivity<WinningRecordsView, WinningRecordsPresenter> implements WinningRecordsView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mEmptyView;

    private String groupId;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            // Without a group id the screen shows an error and finishes, since loadRecords needs
            // that id.
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.winning_record);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadRecords(groupId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the full current text; clearing the box passes
                // an empty string.
                presenter.filterRecords(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public WinningRecordsPresenter createPresenter() {
        // The presenter receives this activity as its WinningRecordsView.
        return new WinningRecordsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_winning_record;
    }

    @Override
    public LQRRecyclerView initLoadingView() {
        // The record list itself is returned as the loading view.
        return mRvList;
    }

    @Override
    public EmptyViewLayout getEmptyView() {
        return mEmptyView;
    }
}

/*
 * Group selection screen. It reads a choose mode from its bundle, hands that mode to
 * GroupSelectPresenter, and has the presenter load groups into the bound recycler view, with an
 * empty layout when there are no results. Each change in the search box is forwarded to the
 * presenter's search, and the title-bar OK button confirms the selection. A RefreshEvent received
 * on the main thread reloads the list.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.receiver.event.RefreshEvent;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupSelectPresenter;
import com.pelbenor.youyou.ui.activity.group.view.RecyclerEmptyView;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 选择群
 */
public class ChooseGroupActivity extends BaseMVPActivity implements RecyclerEmptyView {

    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvGroupList)
    LQRRecyclerView mRvGroupList;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView mTvOk;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    /**
     * Selection mode from the bundle's choose_type, 0 when absent; initListeners and initAdapter
     * read it, so they rely on parseBundle having run first.
     */
    private int chooseType;

    @Override
    public BasePresenter createPresenter() {
        // Returns a GroupSelectPresenter bound to this activity; the casts in the methods below
        // depend on that type.
        return newPresenter();
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            chooseType = bundle.getInt("choose_type", 0);
        }
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only modes 1 and 2 make the OK button visible; with any other mode it keeps the
        // visibility the layout gives it.
        if (chooseType == 1 || chooseType == 2) {
            mTvOk.setText(R.string.ok);
            mTvOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initAdapter() {
        // The mode is set on the presenter before reload, so the first load already uses it.
        super.initAdapter();
        ((GroupSelectPresenter) presenter).setMode(chooseType);
        ((GroupSelectPresenter) presenter).reload();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The OK click goes to the presenter's confirmSelection.
        mRlOk.setOnClickListener(this::onOkClicked);
        // Every text change, including clearing to an empty string, triggers a search with the
        // full current text.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((GroupSelectPresenter)presenter).searchGroups(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onOkClicked(View v) {
        ((GroupSelectPresenter)presenter).confirmSelection();
    }

    /**
     * Turning EventBus on is what lets updateGroupListEvent receive RefreshEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread and reloads the list with the current mode whenever a RefreshEvent
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupListEvent(RefreshEvent event) {
        ((GroupSelectPresenter) presenter).reload();
    }

    /**
     * RecyclerEmptyView hooks: the group list doubles as the loading view, and elEmpty serves as
     * the empty layout.
     */
    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvGroupList;
    }

    @Override
    public EmptyViewLayout getEmptyView() {
        return mElEmpty;
    }

    public GroupSelectPresenter newPresenter() {
        return new GroupSelectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_group;
    }
}

/*
 * Area picker screen whose list content is driven by AreaPresenter. In initWindow it reads the
 * "type", "province_index" and "city_index" extras (each defaults to 0 when absent) and calls
 * loadAreas. In initAdapter it passes those three values to onAreaSelected. The presenter reaches
 * the list through getRecyclerView. The screen also finishes when a screen it started with request
 * 1001 returns RESULT_OK.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.ui.activity.mine.presenter.AreaPresenter;
import com.pelbenor.youyou.ui.activity.mine.view.AreaChooseView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;

/**
 * 文件描述：地区选择Activity
 */
public class AreaChooseActivity extends BaseMVPActivity implements AreaChooseView {
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    /**
     * Copied from the launching Intent in initWindow and used only for the onAreaSelected call in
     * initAdapter.
     */
    private int chooseType;
    private int provinceIndex;
    private int cityIndex;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public AreaPresenter newPresenter() {
        return new AreaPresenter(this);
    }

    /**
     * Uses presenter, so the base class must have created it before initWindow runs.
     */
    @Override
    protected void initWindow() {
        super.initWindow();
        chooseType = getIntent().getIntExtra("type", 0);
        provinceIndex = getIntent().getIntExtra("province_index", 0);
        cityIndex = getIntent().getIntExtra("city_index", 0);
        ((AreaPresenter) presenter).loadAreas();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        tvTitle.setText(R.string.choose_area);
        ((AreaPresenter) presenter).onAreaSelected(chooseType, provinceIndex, cityIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_choose;
    }

    /**
     * Exposes the list so AreaPresenter can fill it; mRvList is bound by
     * AreaChooseActivity_ViewBinding.
     */
    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvList;
    }

    /**
     * Only RESULT_OK for request 1001 closes this screen. Other codes and cancelled results leave
     * it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo("wu", "area   -  choose  回调");
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                finish();
            }
        }
    }
}

/*
 * Offers a fixed list of seven prohibition periods and returns the one the user taps to the
 * calling screen. initAdapter fills the periods list with string-resource labels, each paired with
 * a long value, then builds a BaseQuickAdapter over that same list. Tapping a row puts the chosen
 * bean in the "content" extra, sets RESULT_OK and finishes.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.ProhibitoryPeriodBean;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProhibitoryPeriodActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    private BaseQuickAdapter<ProhibitoryPeriodBean, BaseViewHolder> adapter;
    /**
     * The adapter and the click handler share this list, so a row's position maps straight to the
     * bean that is returned.
     */
    private List<ProhibitoryPeriodBean> periods = new ArrayList<>();

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.prohibitoryPeriod);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        initPeriods();
    }

    private void initPeriods() {
        // Items are added before the adapter exists, so the adapter is built over an already
        // filled list and needs no refresh on the first pass.
        addPeriodItems();
        setupAdapter();
    }

    private void addPeriodItems() {
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_1), 10L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_2), 60L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_3), 360L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_4), 1440L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_5), 10080L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_6), 43200L));
        periods.add(new ProhibitoryPeriodBean(getString(R.string.prohibitory_period_type_7), 99999L));
        // This only matters once the adapter has been built; on the first call it is still null.
        // Each call appends seven more entries rather than replacing the list.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // The null check keeps a second call from replacing the adapter and its click listener.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<ProhibitoryPeriodBean, BaseViewHolder>(R.layout.item_prohibitory_period_rv, periods) {
                @Override
                protected void convert(BaseViewHolder helper, ProhibitoryPeriodBean item) {
                    helper.setText(R.id.tvName, item.name);
                }
            };
            mRvList.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent();
                // The whole bean, with its label and long value, is handed back, and the caller
                // reads it from the "content" extra of the result Intent.
                intent.putExtra("content", periods.get(position));
                setResult(RESULT_OK, intent);
                finish();
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prohibitory_period;
    }
}

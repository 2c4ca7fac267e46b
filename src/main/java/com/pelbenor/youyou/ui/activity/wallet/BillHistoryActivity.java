/*
 * Shows the bill records in three swipeable tabs: all, income and expense. Each tab is backed by a
 * BillFragment created with index 0, 1 or 2. initLoadingView installs the title and a toolbar with
 * a back arrow as the support action bar. initListeners then builds the parallel titles and
 * fragments lists, hands both to PagerAdapter and links the TabLayout to the ViewPager.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.activity.wallet.fragment.BillFragment;
import com.pelbenor.youyou.ui.adapter.PagerAdapter;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    /**
     * titles and fragments are parallel lists: index i of each describes the same page, so both
     * must be filled in the same order and to the same length.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initLoadingView() {

        tvTitle.setText(R.string.bill_record);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // for the up button below.
        appCompatActivity.setSupportActionBar(allToolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        titles.add(ResourceUtils.getString2(R.string.record_all));
        titles.add(ResourceUtils.getString2(R.string.record_income));
        titles.add(ResourceUtils.getString2(R.string.record_expense));

        fragments.add(BillFragment.newInstance(0));
        fragments.add(BillFragment.newInstance(1));
        fragments.add(BillFragment.newInstance(2));

        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages all
        // three fragments stay created while swiping.
        viewPager.setOffscreenPageLimit(2);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the three tabs
        // added above are replaced by tabs built from PagerAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_history;
    }
}

/*
 * Shows the user's red packets in two swipeable tabs, received and sent, each backed by its own
 * fragment. initLoadingView and initStatusBar paint the toolbar and the status bar in the red
 * packet colour. initListeners fills the titles and fragments lists, hands them to a PagerAdapter
 * and links the ViewPager to the TabLayout.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.activity.wallet.fragment.RedPacketReceiveFragment;
import com.pelbenor.youyou.ui.activity.wallet.fragment.RedPacketSendFragment;
import com.pelbenor.youyou.ui.adapter.PagerAdapter;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MyRedPacketActivity extends BaseActivity {

    /**
     * Titles and fragments are filled in parallel, so index 0 is the received tab and index 1 the
     * sent tab in both lists.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelopeall;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.mine_wallet);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setBackgroundResource(R.color.colorRedEnvelope);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.colorRedEnvelope));
    }

    @Override
    protected void initListeners() {
        titles.add(ResourceUtils.getString2(R.string.red_envelope_receive));
        titles.add(ResourceUtils.getString2(R.string.red_envelope_send));
        fragments.add(RedPacketReceiveFragment.newInstance());
        fragments.add(RedPacketSendFragment.newInstance());
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // A limit of one keeps the neighbouring page alive, so with two pages neither fragment is
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // setupWithViewPager rebuilds the tabs from the adapter and keeps tab selection and
        // swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

}

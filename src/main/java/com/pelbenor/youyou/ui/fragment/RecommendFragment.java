/*
 * Shows groups near the user: on lazy load it starts a location request, and GroupSearchPresenter
 * searches by the resulting coordinates. Each of the three location callbacks runs a search, so a
 * result is requested even when location fails or is off, using the last known text or an empty
 * one. The refresh button reloads with the same stored text. The list view is exposed through
 * ScrollListHolder.
 */
package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPFragment;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.GroupSearchPresenter;
import com.pelbenor.youyou.ui.fragment.mvp.view.ScrollListHolder;
import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;
import com.pelbenor.youyou.utils.AppLogger;

public class RecommendFragment extends BaseMVPFragment implements LocationHelper.LocationCallback, ScrollListHolder {


    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRefresh)
    AppCompatTextView mTvRefresh;
    @BindView(R.id.lvList)
    ListViewForScrollViewView mLvList;

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;


    /**
     * 定位 经纬度
     */
    private double longitude = 0.0;          // 经度
    /**
     * Latitude and longitude stay 0.0 until the first successful fix; they are only written in
     * onLocationChanged.
     */
    private double latitude = 0.0;         // 纬度

    /**
     * Empty until a fix arrives, so a failure before any fix searches with "".
     */
    private String locationText = "";          // "经度,纬度" 文字


    /**
     * Always a GroupSearchPresenter, which the casts below rely on; a subclass that overrides
     * newPresenter must keep that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected GroupSearchPresenter newPresenter() {
        return new GroupSearchPresenter(activity);
    }


    private void initToolbar() {

        allToolbar.setTitle("");
        mTvTitle.setText(getString(R.string.tab_recommend_title));
        activity.setSupportActionBar(allToolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        allToolbar.setNavigationIcon(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initToolbar();
    }


    /**
     * The location request starts only when the base class triggers lazyLoad, not when the views
     * are made.
     */
    @Override
    protected void lazyLoad() {
        // 开始定位
        LocationHelper.getInstance().start(activity, this);
    }


    /**
     * 重新刷新
     */
    @OnClick(R.id.tvRefresh)
    public void onViewClicked() {
        ((GroupSearchPresenter) presenter).reloadByLocation(locationText);
    }

    /**
     * Exposes the list so the presenter side can fill it through the ScrollListHolder interface.
     */
    @Override
    public ListViewForScrollViewView getListView() {
        return mLvList;
    }


    /**
     * The location must be non-null here, since its coordinates are read without a check.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Longitude comes first: a fix at latitude 39.9 and longitude 116.4 yields "116.4,39.9".
        locationText = longitude + "," + latitude;
        AppLogger.logInfo("搜索群   经纬度   onReceiveAMapLocation " + locationText);
        ((GroupSearchPresenter) presenter).searchGroups(locationText);
    }

    /**
     * A failure keeps the previous coordinates, so the search reuses the last fix, or "" if none
     * has come yet.
     */
    @Override
    public void onLocationFailed() {
        ((GroupSearchPresenter) presenter).searchGroups(locationText);
        AppLogger.logInfo("搜索群   经纬度   onError  " + locationText);
    }

    @Override
    public void onLocationDisabled() {
        ((GroupSearchPresenter) presenter).searchGroups(locationText);
        AppLogger.logInfo("搜索群   经纬度   onLocationEnabled  " + locationText);
    }
}

/*
 * Shows one place on the map, read from the intent extras "lat", "lng", "poi" and "address", as a
 * fixed marker whose info window carries the place name, with a button that opens a navigation
 * popup for it. onCreate hands the saved state to the MapView and then initMap copies the extras
 * into fields, which the navigation click handler reads later. Each lifecycle callback is passed
 * on to the MapView so the map is created, resumed, paused, saved and released along with the
 * activity.
 */
package com.pelbenor.youyou.ui.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.pop.LocationNavigationPop;
import com.pelbenor.youyou.utils.AppLogger;

public class AMapPreviewActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rc_ext_amap)
    MapView mAMapView;
    @BindView(R.id.ivNavigation)
    ImageView mIvNavigation;

    @Override
    protected void initLoadingView() {
        setupToolbar(mToolbar, getString(R.string.permission_location));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView is used right after super.onCreate, so the bound fields must be set by then,
        // and it must receive onCreate before getMap is called in initMap.
        mAMapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        AMap aMap = mAMapView.getMap();
        //禁止用户定位显示
        aMap.setMyLocationEnabled(false);
        //禁止倾斜手势
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        //隐藏放大缩小
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //隐藏定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        Intent intent = getIntent();
        // Missing coordinate extras fall back to 0.0, so the marker and camera then sit at
        // latitude 0, longitude 0.
        latitude = intent.getDoubleExtra("lat",0d);
        longitude = intent.getDoubleExtra("lng",0d);
        AppLogger.logInfo("位置  导航 ---- 地址 "+address+"   经度  "+latitude+"     纬度  "+longitude);
        // Either string extra may be absent and then stays null; the null title reaches the info
        // window and the null address reaches the popup.
        poiName = intent.getStringExtra("poi");
        address = intent.getStringExtra("address");

        // Anchor (0.5, 0.5) centres the marker icon on the point rather than at its bottom edge.
        Marker centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(
                        new LatLng(latitude,longitude))
                .title(poiName)
                .snippet(latitude + "," + longitude)
                .draggable(false));

        // The adapter is set before showInfoWindow so that the first window shown already uses the
        // custom layout.
        aMap.setInfoWindowAdapter(new LocationMarkerInfoWindowAdapter(this));
        centerMarker.showInfoWindow();
        // The camera jumps without animation to the marker at zoom 16, with bearing 0 keeping
        // north at the top.
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(latitude,longitude))
                        .zoom(16f)
                        .bearing(0)
                        .build()));

    }
    private double latitude;
    private double longitude;
    private String poiName;
    private String address;

    @Override
    protected void loadData() {
        mIvNavigation.setOnClickListener(this::openNavigation);
    }



    private void openNavigation(View v) {
        // The popup is passed the address first, then longitude, then latitude.
        new LocationNavigationPop(activity).setLocation(address,longitude,latitude).showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy, while the activity is still in the middle of
        // being destroyed.
        mAMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapView.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.location_preview_activity;
    }
}

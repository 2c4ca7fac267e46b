/*
 * Bottom sheet that offers navigation to a stored location in one of three map apps. setLocation
 * must be called before a map option is tapped, because each navigation method builds its URI from
 * the stored address, longitude and latitude, which otherwise stay 0.0 and null. Tapping a map
 * whose app is not installed shows a toast and leaves the popup open; a launched map or cancel
 * dismisses it.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.flyco.roundview.RoundTextView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.MapAppUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class LocationNavigationPop extends BaseLoadingPop {

    @BindView(R.id.tvTx)
    RoundTextView mTvTx;
    @BindView(R.id.tvBd)
    RoundTextView mTvBd;
    @BindView(R.id.tvGd)
    RoundTextView mTvGd;
    private String address;
    private double longitude, latitude;

    public LocationNavigationPop(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Note the argument order, longitude before latitude, while the URIs below put latitude first.
     */
    public LocationNavigationPop setLocation(String address, double longitude, double latitude) {
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        return this;
    }

    @OnClick({R.id.tvTx, R.id.tvBd, R.id.tvGd, R.id.tvCancel})
    public void onViewClicked(View view) {

        // tvCancel has no case here, so it goes straight to dismiss.
        switch (view.getId()) {
            case R.id.tvTx:
                if (MapAppUtils.isTencentMapInstalled()) {
                    navigateByTencent();
                } else {
                    ToastUtils.showToast(getContext(), "请先安装腾讯地图客户端");
                    // Returning skips dismiss, so the user can still choose another map.
                    return;
                }
                break;
            case R.id.tvBd:
                if (MapAppUtils.isBaiduMapInstalled()) {
                    initLoading();
                }else {
                    ToastUtils.showToast(getContext(), "请先安装百度地图客户端");
                    return;
                }
                break;
            case R.id.tvGd:
                if (MapAppUtils.isGaodeMapInstalled()) {
                    navigateByGaode();
                } else {
                    ToastUtils.showToast(getContext(), "请先安高德地图客户端");
                    return;
                }
                break;
        }
        dismiss();
    }


    // Starts navigation in the Baidu map app, converting the point to Baidu coordinates
    private void initLoading() {

        LatLng endPoint = new LatLng(latitude, longitude);
        // Only this app gets converted coordinates; the Gaode and Tencent paths use latitude and
        // longitude as stored. The point is converted once for each coordinate it reads.
        String url = "baidumap://map/direction?destination=latlng:" + MapAppUtils.convertToBaidu(endPoint).latitude + "," + MapAppUtils.convertToBaidu(endPoint).longitude + "|name:" + address + "&mode=driving&src=" + getContext().getPackageName();

        // The intent has no action or package, so which app handles it depends only on the
        // baidumap scheme in its data URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    private void navigateByGaode() {
        // Gaode takes latitude and longitude as separate lat and lon query parameters, with the
        // address as keywords.
        String url = "androidamap://navi?sourceApplication=amap&lat=" + latitude + "&lon=" + longitude + "&keywords=" + address + "&dev=0&style=2";


        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the package sends the intent to that one app instead of to any handler of the
        // scheme.
        intent.setPackage("com.autonavi.minimap");
        getContext().startActivity(intent);
    }

    private void navigateByTencent() {
        LatLng endPoint = new LatLng(latitude, longitude);


        // Example: latitude 39.9 and longitude 116.4 produce tocoord=39.9,116.4, with the address
        // appended as the to parameter.
        String url = "qqmap://map/routeplan?type=drive" +
                "&tocoord=" + endPoint.latitude + "," + endPoint.longitude + "&to=" + address;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        getContext().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_location_navigation;
    }
}

/*
 * Lets the user pick a location to send, and the map center after each camera move becomes the
 * chosen point. onLocationChanged moves the map and hands its address to the next
 * onCameraChangeFinish through locatedAddress. So the first settle after a fix shows the address,
 * and a later drag shows coordinates. Sending takes a map screenshot, saves it as a thumbnail and
 * returns the result. The MapView's lifecycle calls are forwarded from the activity's own.
 */
package com.pelbenor.youyou.ui.activity.location;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

/**
 * 选择位置：地图先移到当前定位，地图中心即选中的点。发送时返回 RESULT_OK 和 "lat"、"lng"、"poi"
 * （定位得到的地址，移动过地图或没有地址时为坐标）以及 "thumb"（地图截图的本地路径）。
 */
public class AMapLocationActivity extends MapBaseActivity implements LocationHelper.LocationCallback, AMap.OnCameraChangeListener {

    private MapView mapView;
    private TextView tvPoi;
    /**
     * Set only in onCameraChangeFinish from the map center. These, not the raw fix, are what gets
     * returned.
     */
    private double latitude;
    private double longitude;
    private String poi;
    /**
     * One-shot handoff of a fix's address to the next camera settle. Null means show coordinates
     * instead.
     */
    private String locatedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_location);
        titleText.setText(R.string.permission_location);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setOnCameraChangeListener(this);
        tvPoi = findViewById(R.id.tvPoi);
        findViewById(R.id.btnSendLocation).setOnClickListener(v -> sendLocation());
        LocationHelper.getInstance().start(this, this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Empty addresses become null, so onCameraChangeFinish falls back to coordinates.
        locatedAddress = TextUtils.isEmpty(location.getAddress()) ? null : location.getAddress();
        // Every fix resets the view to north-up at zoom 16.
        mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                .zoom(16f)
                .bearing(0)
                .build()));
        if (!TextUtils.isEmpty(location.getAddress())) {
            poi = location.getAddress();
            tvPoi.setText(poi);
        }
    }

    @Override
    public void onLocationDisabled() {
        ToastUtils.showToastRes(this, R.string.unable_to_get_loaction);
    }

    @Override
    public void onLocationFailed() {
        ToastUtils.showToastRes(this, R.string.unable_to_get_loaction);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        latitude = position.target.latitude;
        longitude = position.target.longitude;
        // Clearing locatedAddress here means only the settle that follows a fix shows the address.
        // For example, a drag afterwards finds null and shows the formatted latitude and
        // longitude.
        if (locatedAddress != null) {
            poi = locatedAddress;
            locatedAddress = null;
        } else {
            poi = getString(R.string.screen_location_coordinates, latitude, longitude);
        }
        tvPoi.setText(poi);
    }

    private void sendLocation() {
        // poi stays null until a fix with an address arrives or the camera settles, so nothing is
        // sent before then.
        if (poi == null) {
            ToastUtils.showToastRes(this, R.string.unable_to_get_loaction);
            return;
        }
        // 地图截图作缩略图
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // A timestamped name keeps each saved thumbnail distinct.
                String thumb = new File(FileUtils.getThumbDir(), "map_" + System.currentTimeMillis() + ".jpg").getPath();
                Intent data = new Intent().putExtra("lat", latitude).putExtra("lng", longitude).putExtra("poi", poi)
                        .putExtra("thumb", bitmap != null && FileUtils.saveBitmap(bitmap, thumb) ? thumb : "");
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the MapView is destroyed, since onLocationChanged moves its
        // camera.
        LocationHelper.getInstance().stop();
        mapView.onDestroy();
        super.onDestroy();
    }
}

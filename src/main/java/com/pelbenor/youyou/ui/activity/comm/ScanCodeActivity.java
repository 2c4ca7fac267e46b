/*
 * Scans QR codes from the live camera preview or from one picked image, and opens a friend or
 * group info screen for a recognized code. Camera preview and recognition start in onStart and the
 * camera stops in onStop, so scanning restarts each time the screen comes back to the front. The
 * album button asks for the storage permission group, and once it is granted the image picker
 * opens. The picker's result comes back in onActivityResult, which passes the image path to the
 * ZXingView for decoding. Text recognized from the camera or from an image reaches
 * onScanQRCodeSuccess, which vibrates and then hands the text to handleScanResult for parsing.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.comm.search.BlankPresenter;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupInfoActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.UrlParamUtils;

import java.util.List;
import java.util.Map;

public class ScanCodeActivity extends BaseMVPActivity<Object, BlankPresenter> implements QRCodeView.Delegate {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView mTvTitle;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView mTvAlbum;
    /**
     * Camera preview and decoder in one view; it reports results and camera errors only after
     * initListeners sets this activity as its delegate.
     */
    @BindView(R.id.zxingView)
    ZXingView mZXingView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    /**
     * Brightness changes are ignored; the empty body only satisfies QRCodeView.Delegate.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean state) {

    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.scan);
        mToolbar.setNavigationIcon(R.drawable.ic_white_back);
        // The toolbar's own title is left empty so that only the tvTitle text set above appears as
        // the title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        // Without this delegate, onScanQRCodeSuccess and onScanQRCodeOpenCameraError would never
        // be called.
        mZXingView.setDelegate(this);
        mTvAlbum.setText(R.string.album);
        mTvAlbum.setVisibility(View.VISIBLE);
        mTvAlbum.setOnClickListener(this::onAlbumClick);
    }

    private void onAlbumClick(View view) {
        // The album button goes through a permission request. onPermissionsGranted opens the
        // picker once, for the first granted permission other than CAMERA.
        requestCameraPermission(Permission.Group.STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the screen returns from the image picker, so the camera stopped
        // in onStop is opened again here.
        startScanning();
    }

    private void requestCameraPermission(String... permissions) {
        // Despite the method name, the permissions asked for are whatever the caller passes; the
        // album button passes the storage group. Granted names go to onPermissionsGranted, and
        // denied names go to onPermissionsDenied.
        AndPermission.with(this).runtime().permission(permissions).rationale(new PermissionRationaleAction()).onGranted(this::onPermissionsGranted).onDenied(this::onPermissionsDenied).start();
    }

    private void onPermissionsGranted(List<String> permissions) {
        // CAMERA is only logged. The storage group grants two permissions, and the picker opens
        // for the first of them only.
        for (String p : permissions) {
            if (p.equals(Manifest.permission.CAMERA)) {
                AppLogger.logDebug("\u4e8c\u7ef4\u7801\u626b\u63cf  \u76f8\u673a\u6388\u6743\u6210\u529f");
            } else {
                openImagePicker();
                break;
            }
        }
    }

    private void onPermissionsDenied(List<String> permissions) {
        // On denial the picker is not opened; the denied names are shown in a dialog instead.
        PermissionUtils.showDeniedDialog(activity, permissions);
    }

    /**
     * 打开相机并开始扫码
     */
    private void startScanning() {
        // A failure to open the camera is printed and swallowed, so the screen stays open without
        // a preview and the log line below still runs.
        try {
            mZXingView.startCamera();// 打开摄像头预览
            mZXingView.startSpotAndShowRect();// 显示扫描框并开始识别
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.logDebug("\u4e8c\u7ef4\u7801\u626b\u63cf   \u5f00\u59cb\u626b\u7801--------------------------");
    }

    private void openImagePicker() {
        try {
            // A failure to open the picker is printed and swallowed, leaving the camera scanner as
            // it was.
            PictureSelectorHelper.getInstance().openImagePicker(this, 1, 1,
                    false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        AppLogger.logDebug("\u4e8c\u7ef4\u7801\u626b\u63cf  \u626b\u7801\u7ed3\u679c----------   " + result);
        // The vibration comes before parsing, so it happens for every recognized code, including
        // ones that are then rejected.
        vibrate2();
        handleScanResult(result);
    }

    /**
     * Only type=user with a non-empty id, or type=group, leaves this screen. For example, params
     * type=user and id=42 open FriendInfoActivity with user_id "42". If type=user has an empty id,
     * a toast is shown and scanning resumes. A missing id key, an unknown type or a parse
     * exception also resumes scanning. For type=group, the id is passed even when it is absent.
     */
    private void handleScanResult(String result) {
        // Only the user branch uses this Intent; the group branch builds a Bundle and uses
        // openActivityWithBundle.
        Intent intent = new Intent();
        try {
            Map<String, String> map = UrlParamUtils.parseUrlParams(result);
            if (map.containsKey("type")) {
                String type = map.get("type");
                if (type != null) {
                    // Types are compared case-sensitively, so a code with type=User is treated as
                    // unknown and scanning resumes.
                    if ("user".equals(type)) {
                        if (map.containsKey("id")) {
                            String value = map.get("id");
                            if (!TextUtils.isEmpty(value)) {
                                intent.setClass(this, FriendInfoActivity.class);
                                intent.putExtra("user_id", value);
                                intent.putExtra("is_from_scan", true);
                                intent.putExtra("source", 1);
                                startActivity(intent);
                                // Finishing here makes isFinishing() true at the end of the
                                // method, so the scanner does not restart behind the opened
                                // screen.
                                finish();
                            } else {
                                ToastUtils.showToast(this, "\u626b\u7801\u51fa\u9519\u8bf7\u91cd\u8bd5");
                            }
                        }
                    } else if ("group".equals(type)) {
                        String value = map.get("id");
                        Bundle bundle = new Bundle();
                        bundle.putString("group_id", value);
                        openActivityWithBundle(GroupInfoActivity.class, bundle);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every code that does not leave this screen resumes scanning.
        if (!isFinishing()) mZXingView.startSpot();// 重新开始扫描
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        AppLogger.logDebug("\u4e8c\u7ef4\u7801\u626b\u63cf----------   \u626b\u7801\u51fa\u9519--------------");
    }


    private void vibrate2() {
        // getSystemService returns the system vibrator, which is used for one fixed-length pulse.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // 振动500ms
        vibrator.vibrate(500);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled. Index 0 is read, so the
        // returned list must hold at least one item. The decoded text comes back through the
        // delegate's onScanQRCodeSuccess, just as a camera scan does.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            mZXingView.decodeQRCode(media.getPath());// 解析图片中的二维码
        }
    }


    @Override
    protected void onStop() {
        // The camera is stopped before the base class stops, so the preview is released whenever
        // the screen is hidden; onStart opens it again.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // ZXingView releases its own resources before the activity is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

}

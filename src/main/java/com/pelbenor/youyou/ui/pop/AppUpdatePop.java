/*
 * A centered update prompt shows release notes and, once storage permission is granted, downloads
 * the package from the stored URL and hands it to the installer. The constructor wires the close
 * and update buttons and fills in default notes. Callers then chain setUpdateInfo to supply the
 * real notes, the enforcement flag and the URL before showing the popup. Tapping update goes
 * through a runtime permission request, and its grant callback starts the download. The download
 * callback swaps the button for a progress bar, drives the bar by bytes, and swaps back on error
 * so the user can retry.
 */
package com.pelbenor.youyou.ui.pop;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.warkiz.widget.IndicatorSeekBar;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.AppUtils;
import com.pelbenor.youyou.utils.PermissionUtils;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

public class AppUpdatePop extends BaseLoadingPop {

    @BindView(R.id.tvUpdateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btnUpdate)
    Button mBtnUpdate;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.seekBar)
    IndicatorSeekBar mIndicatorSeekBar;

    /**
     * Set only by setUpdateInfo; while it is null or empty, the update button does nothing.
     */
    private String downloadUrl;

    public AppUpdatePop(Context context) {
        super(context);

        // Outside touches and the back key cannot close the popup, so the close icon is the only
        // built-in way for the user to close it.
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);

        // These calls touch the bound views, so they rely on the views being bound by the time
        // super returns; moving them before super would hit null fields.
        initLoading();
        showDefaultContent();
    }

    private void initLoading() {
        mIvClose.setOnClickListener(this::onCloseClicked);
        mBtnUpdate.setOnClickListener(this::onUpdateClicked);
    }

    private void onUpdateClicked(View view) {

        if (!TextUtils.isEmpty(downloadUrl)) {
            // From Android O on, the two storage permissions are requested by name; older versions
            // request the library's storage group.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                requestPermissions(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE);
            }
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Returns this for chaining. An isEnforce of 1 hides the close icon, which together with the
     * constructor's settings leaves the user no way to dismiss the popup. Other values never
     * re-show an icon hidden earlier. Empty notes keep the default text.
     */
    public AppUpdatePop setUpdateInfo(int isEnforce, String updateContent, String downloadUrl) {
        if (isEnforce == 1) {
            mIvClose.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(updateContent)) {
            mTvUpdateContent.setText(updateContent);
        }
        this.downloadUrl = downloadUrl;

        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_app_update;
    }

    private void showDefaultContent() {
        String content = "1、修复了闪退的bug\n" +
                "2、优化了bug显示问题\n" +
                "3、杀了个测试祭天";

        mTvUpdateContent.setText(content);
    }

    private void requestPermissions(String... permissions) {
        com.yanzhenjie.permission.AndPermission.with(getContext())
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleAction())
                .onGranted((granted) -> onPermissionGranted(granted))
                .onDenied((denied) -> onPermissionDenied(denied))
                .start();
    }

    private void onPermissionDenied(List<String> permissions) {
        // A plain denial does nothing and leaves the button tappable to ask again; only a
        // permanent denial opens the settings dialog.
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
            PermissionUtils.showSettingDialog(getContext(), permissions);
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        startDownload();
    }

    private void startDownload() {
        // Hiding the button first means it cannot be tapped again to start a second download while
        // this one runs.
        mBtnUpdate.setVisibility(View.GONE);
        mIndicatorSeekBar.setVisibility(View.VISIBLE);

        com.lzy.okgo.OkGo.<File>post(downloadUrl)
                .execute(new com.lzy.okgo.callback.FileCallback() {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Gives this request a freshly built default OkHttpClient in place of the
                        // one OkGo would otherwise use.
                        request.client(new OkHttpClient());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                        File apkFile = response.body();

                        // 本地存在安装包，则进行安装操作
                        if (apkFile.exists()) {
                            AppLogger.logInfo("App 更新    下载  apk 下载路径  " + apkFile.getPath());
                            AppUtils.installApk(AppUpdatePop.this.getContext(), apkFile);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<File> response) {
                        super.onError(response);
                        // Restores the update button so the user can start another attempt.
                        AppUpdatePop.this.mIndicatorSeekBar.setVisibility(View.GONE);
                        AppUpdatePop.this.mBtnUpdate.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);

                        if (progress != null) {
                            // The percentage feeds only the log line, and multiplying before
                            // dividing keeps precision: 5,242,880 of 10,485,760 bytes gives
                            // 524,288,000 / 10,485,760 = 50.
                            int percent = (int) (progress.currentSize * 100 / progress.totalSize);
                            // The bar itself is scaled in bytes rather than percent: its maximum
                            // is the total size and its position is the downloaded size.
                            AppUpdatePop.this.mIndicatorSeekBar.setMax(progress.totalSize);
                            AppUpdatePop.this.mIndicatorSeekBar.setMin(0f);
                            AppUpdatePop.this.mIndicatorSeekBar.setProgress(progress.currentSize);

                            AppLogger.logInfo("App 更新    下载  apk总大小  " + progress.totalSize + "  已下载  " + progress.currentSize + "  进度 " + percent);
                        }
                    }
                });
    }

}

/*
 * Screen that asks for the storage permission group as soon as its listeners are set up, using
 * AndPermission with PermissionRationaleAction as the rationale. On grant it tells
 * SyncDataPresenter to load global data. On denial it passes the list of denied permissions to
 * PermissionUtils. The presenter comes from initLoadingView, and onSyncPermissionGranted's cast
 * relies on that.
 */
package com.pelbenor.youyou.ui.activity.login;

import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.login.presenter.SyncDataPresenter;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.List;

public class SyncDataActivity extends BaseMVPActivity {

    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_data;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The request starts after the base listeners are set up and runs again each time
        // initListeners is called.
        requestSyncPermissions();
    }

    private void requestSyncPermissions() {
        SyncDataActivity activity = this;
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .rationale(new PermissionRationaleAction())
                .onGranted((list) -> activity.onSyncPermissionGranted(list))
                .onDenied((list) -> activity.onSyncPermissionDenied(list))
                .start();
    }

    private void onSyncPermissionGranted(List list) {
        ((SyncDataPresenter) presenter).loadGlobalData();
    }

    private void onSyncPermissionDenied(List list) {
        // Forwards exactly the permissions AndPermission reported as denied.
        PermissionUtils.requestPermissions(this, list);
    }

    @Override
    protected void initStatusBar() {
        // Uses light status-bar mode with a white status bar, matching RegisterActivity.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ResourceUtils.getColor(this, R.color.white), 0);
    }

    public SyncDataPresenter initLoadingView() {
        return new SyncDataPresenter(this);
    }

}

/*
 * Offers to send the user to the app's permission settings through a NoticeDialog shown on the
 * given activity's fragment manager. Confirm opens the settings and closes the dialog; cancel
 * stops the pending request and closes it.
 */
package com.pelbenor.youyou.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.ui.widget.NoticeDialog;
import com.pelbenor.youyou.utils.PermissionUtils;

/**
 * <p>权限设置提示框。</p>
 */
public class PermissionSettingAction implements Rationale<Void> {

    private BaseTitleBarActivity activity;

    public PermissionSettingAction(BaseTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRationale(Context context, Void permissions, RequestExecutor callback) {
        NoticeDialog dialog = NoticeDialog.newInstance2();
        // On confirm the executor is neither resumed nor cancelled; only the cancel path reports
        // back through callback.
        dialog.setOnNoticeListener(new NoticeDialog.OnNoticeListener() {
            @Override
            public void onConfirm() {
                // 如果用户同意去设置：
                openAppSettings(context);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // 如果用户不同意去设置：
                callback.cancel();
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(),"noticeDialog");
    }

    /**
     * 打开应用设置界面。
     */
    private void openAppSettings(Context context) {
        // If opening settings fails with either reflection exception, the stack trace is printed
        // and the dialog still closes.
        try {
            PermissionUtils.openPermissionSettings(context);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

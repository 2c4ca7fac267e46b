/*
 * Shows a dialog explaining why permissions are needed, then resumes or cancels the pending
 * permission request depending on the button pressed.
 */
package com.pelbenor.youyou.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.pelbenor.youyou.R;

import java.util.List;

/**
 * <p> Rationale dialog. </p>
 */
public class PermissionRationaleAction implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor callback) {
        // Permission names are turned into readable text, joined one per line and placed into the
        // rationale string's placeholder.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        // The dialog can't be dismissed without a button, so the request is only ever resumed or
        // cancelled by a choice.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, (dialog, which) ->
                        onPositiveClicked(callback, dialog, which)
                )
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        onNegativeClicked(callback, dialog, which)
                )
                .show();
    }

    /**
     * execute lets the held permission request proceed, while cancel in the negative handler ends
     * it.
     */
    private static void onPositiveClicked(final RequestExecutor executor, DialogInterface dialog, int which) {
        // 如果用户继续：
        executor.execute();
    }

    private static void onNegativeClicked(final RequestExecutor executor, DialogInterface dialog, int which) {
        // 如果用户中断：
        executor.cancel();
    }
}

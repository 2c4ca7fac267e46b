package com.pelbenor.youyou.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;
import com.pelbenor.youyou.R;

import java.util.List;

/**
 * <p> Rationale dialog. </p>
 */
public class PermissionRationaleAction implements e_2<List<String>> {

    /**
     * Builds a rationale that lists the permission names returned by d_2.a, one per line. Resume
     * calls a() and cancel calls b() on the callback.
     */
    @Override
    public void a(Context context, List<String> permissions, final f_2 callback) {
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", d_2.a(context, permissions)));
        // The dialog is not cancelable, so back or an outside tap cannot close it without reaching
        // either callback path.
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

    private static void onPositiveClicked(final f_2 executor, DialogInterface dialog, int which) {
        // 如果用户继续：
        executor.a();
    }

    private static void onNegativeClicked(final f_2 executor, DialogInterface dialog, int which) {
        // 如果用户中断：
        executor.b();
    }
}

/*
 * Shows short toasts through one Toast held in a static field, so a new message replaces the text
 * of the toast already showing instead of queueing another. The toast is built with the context of
 * the first call and reused afterwards.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static Toast currentToast;

    public static void showToast(Context context, String msg) {
        // Only this method returns early on empty text or a null context; the resource and
        // centered variants do no such checks.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if(context==null){
            return;
        }
        if (currentToast == null) {
            currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(resId);
        }
        currentToast.show();
    }

    /**
     * 居中显示
     */
    public static void showCenterToast(Context context, String msg) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(msg);
        }
        currentToast.setGravity(Gravity.CENTER, 0, 0);

        currentToast.show();
    }
}

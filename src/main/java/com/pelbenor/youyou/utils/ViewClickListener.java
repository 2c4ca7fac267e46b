/*
 * Debounces clicks per listener instance by comparing each click with the last accepted one.
 */
package com.pelbenor.youyou.utils;

import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 500ms 时只响应第一次；子类实现 onViewClick（或直接重写 onClick 不防抖）
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; of two clicks 300 ms and 600 ms
        // after an accepted one, the first is dropped and the second runs.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
    }
}

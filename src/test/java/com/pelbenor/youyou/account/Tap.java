package com.pelbenor.youyou.account;

import android.view.View;

import com.pelbenor.youyou.TestApp;

/** A user's tap on a view (kept for the common/ tests; the tap itself is TestApp.tap). */
public final class Tap {

    private Tap() {
    }

    public static void on(View view) {
        TestApp.tap(view);
    }

    /** Sets back the flags a previous test's dropped main-looper runnables left set. */
    public static void clearLeftovers() {
        TestApp.clearLeftovers();
    }
}

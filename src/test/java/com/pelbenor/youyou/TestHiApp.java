/*
 * Runs HiApp's start-up unchanged, but afterwards puts back the default uncaught-exception handler
 * that was installed before it, undoing the handler super.onCreate set.
 */
package com.pelbenor.youyou;

/**
 * Robolectric creates this in place of the manifest's HiApp in tests (a "Test" + name class beside
 * it): HiApp as it is, except that CrashHandler is not left as the JVM's default handler, since it
 * ends the process, and with it the test run, on any stray error of a background thread.
 */
public class TestHiApp extends HiApp {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}

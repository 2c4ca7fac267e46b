// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMLog: logs to logcat and keeps the lines for
// EMClient.compressLogs().
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    /**
     * The log is kept in memory for the life of the process rather than in the SDK's log files.
     */
    static final StringBuilder lines = new StringBuilder();

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg);
    }

    private static void keep(String level, String tag, String msg) {
        synchronized (lines) {
            lines.append(System.currentTimeMillis()).append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        }
    }

    /** The kept log text. */
    public static String text() {
        synchronized (lines) {
            return lines.toString();
        }
    }
}

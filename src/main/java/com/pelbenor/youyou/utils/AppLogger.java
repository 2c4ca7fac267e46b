/*
 * Wraps the Logger library and also appends chosen messages to files in the app log directory.
 * logInfo copies messages that mention the database or contacts into one fixed log file. writeLog
 * wraps each entry in a header of device details and start/end markers, then hands it to
 * FileUtils.writeLog while holding a shared lock.
 */
package com.pelbenor.youyou.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

public class AppLogger {

    /**
     * Shared by every writeLog call so that concurrent entries are not interleaved inside the same
     * file.
     */
    private static final Object LOCK = new Object();

    public static void logDebug(@NonNull String msg, @Nullable Object... args) {
        Logger.d(msg, args);
    }

    public static void logDebug(@Nullable Object msg) {
        Logger.d(msg);
    }

    public static void logError(@NonNull String msg, @Nullable Object... args) {
        // Passes a null throwable, so only the formatted message is logged.
        Logger.e(null, msg, args);
    }

    public static void logInfo(@NonNull String msg, @Nullable Object... args) {
        Logger.i(msg, args);

        // Matches the Chinese words for database and contact, so messages such as
        // FileUtils.getDbPath's are also persisted to the friend-data log file.
        if (msg.contains("数据库") || msg.contains("联系人")) {
            saveLog(msg, "好友数据存储");
        }
    }

    public static void saveLog(String logContent, String fileName) {
        writeLog(logContent, fileName);
    }

    public static void writeLog(final String logContent, final String fileName) {
        synchronized (LOCK) {
            // Each line of the header ends in CRLF: a blank line, then the time header, OS
            // version, app version, brand and model, then the start marker.
            String header = "\r\n" +
                    DateUtils2.getHeader() + "\r\n" +
                    "系统版本号: " + AppUtils.getMobileVersion() + "\r\n" +
                    "apk版本号: 1.1.3\r\n" +
                    "手机品牌: " + AppUtils.getMobileBrand() + "\r\n" +
                    "型号: " + AppUtils.getMobileModels() + "\r\n" +
                    "------------------------------------start----------------------------------\r\n";

            String footer = "\r\n" +
                    "-------------------------------------end------------------------------------";

            FileUtils.writeLog(header + logContent + footer, fileName);
        }
    }
}

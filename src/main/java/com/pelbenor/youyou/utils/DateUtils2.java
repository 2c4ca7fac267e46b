/*
 * Formats server times given in Unix seconds by multiplying them by 1000 into a Date and printing
 * it with a new SimpleDateFormat in Locale.CHINA and the device's default time zone; getHeader
 * prints the current time the same way.
 */
package com.pelbenor.youyou.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（Unix 秒）的显示格式
 */
public class DateUtils2 {

    /**
     * 月-日，如 "03-15"；callers split the result on "-".
     */
    public static String format(String seconds) {
        // A non-numeric string makes parseLong throw NumberFormatException.
        return formatSeconds(Long.parseLong(seconds), "MM-dd");
    }

    public static String formatMonthDay(String seconds) {
        return format(seconds);
    }

    /**
     * 年-月-日 时:分，如 "2020-03-15 08:05".
     */
    public static String formatTime(Long seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String seconds) {
        return formatTime(Long.valueOf(seconds));
    }

    /**
     * 日志头：当前时间，如 "2020-03-15 08:05:09".
     */
    public static String getHeader() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String formatSeconds(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}

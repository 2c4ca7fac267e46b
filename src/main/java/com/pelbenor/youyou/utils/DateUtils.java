/*
 * Formats epoch-millisecond timestamps into Chinese display strings and compares timestamps
 * against two-minute windows. formatRelativeDate picks a label from the Joda-Time day difference
 * and uses formatTimeWithPeriod for a period-of-day prefix. formatFriendlyDate compares calendar
 * fields in the default time zone. The remaining methods convert between epoch seconds, epoch
 * milliseconds and fixed yyyy-MM-dd HH:mm:ss text.
 */
package com.pelbenor.youyou.utils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateUtils {

    public static String formatHourMinute(long timeInMills) {
        // The long is boxed, and SimpleDateFormat formats a Number as epoch milliseconds.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(timeInMills);
    }

    /**
     * 是否为最近2分钟
     */
    public static boolean isRecent(Long timeInMills) {
        // Future timestamps give a negative difference and count as recent; a null argument throws
        // on unboxing.
        if (System.currentTimeMillis() - timeInMills < 2 * 60 * 1000) {
            return true;
        }

        return false;
    }

    public static String formatRelativeDate(long timeInMills) {

        DateTime now = new DateTime();
        DateTime send = new DateTime(timeInMills);
        // daysBetween counts whole days, so a time 23 hours back is 0 days here even when it fell
        // on the previous calendar day.
        int days = Math.abs(Days.daysBetween(send, now).getDays());
        if (days < 1) {
            Calendar calSend = Calendar.getInstance();
            calSend.setTimeInMillis(timeInMills);
            int sendDay = calSend.get(Calendar.DAY_OF_MONTH);
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(System.currentTimeMillis());
            int nowDay = calNow.get(Calendar.DAY_OF_MONTH);
            // Catches that case: a time sent at 23:50 and read at 00:10 is under one day apart,
            // but the day of month differs by one, giving "昨天  23:50".
            if (nowDay - sendDay == 1) {
                return "昨天" + "  " + send.toString("HH:mm");
            }

            return formatTimeWithPeriod(send);
        } else if (days == 1) {
            return "昨天" + " " + formatTimeWithPeriod(send);
        } else if (days <= 7) {
            // Joda numbers weekdays from 1 for Monday to 7 for Sunday.
            switch (send.getDayOfWeek()) {
                case 1:
                    return "周一" + " " + formatTimeWithPeriod(send);
                case 2:
                    return "周二" + " " + formatTimeWithPeriod(send);
                case 3:
                    return "周三" + " " + formatTimeWithPeriod(send);
                case 4:
                    return "周四" + " " + formatTimeWithPeriod(send);
                case 5:
                    return "周五" + " " + formatTimeWithPeriod(send);
                case 6:
                    return "周六" + " " + formatTimeWithPeriod(send);
                case 7:
                    return "周日" + " " + formatTimeWithPeriod(send);
            }

            return "";
        } else {
            // Older times show the two-digit month and day, followed by the period and time.
            return String.valueOf(send.toString("MM月dd日" + " " + formatTimeWithPeriod(send)));
        }
    }

    @NonNull
    private static String formatTimeWithPeriod(DateTime send) {
        // Hours map as 0-4 凌晨, 5-10 早上, 11-12 中午, 13-17 下午 and 18-23 晚上; 14:05 gives "下午  14:05",
        // with two spaces.
        int hour = send.getHourOfDay();
        String timePeriod;
        if (hour >= 18) {
            timePeriod = "晚上";
        } else if (hour >= 13) {
            timePeriod = "下午";
        } else if (hour >= 11) {
            timePeriod = "中午";
        } else if (hour >= 5) {
            timePeriod = "早上";
        } else {
            timePeriod = "凌晨";
        }
        return timePeriod + "  " + send.toString("HH:mm");
    }

    public static boolean isTimeGapOverTwoMinutes(Long timeInMills1, Long timeInMills2) {
        long currentTimeInMills = System.currentTimeMillis();
        long diff = timeInMills1 - timeInMills2;
        // Only a positive gap counts, so the first argument must be the later time; swapped
        // arguments give a negative difference and false.
        if (diff > 2 * 60 * 1000) {
            return true;
        }

        return false;
    }

    public static String nowInSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatFriendlyDate(Long timeInMillis) {
        String result;
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeInMillis);

        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        // Compares year, month and day fields in the default time zone, and falls back to elapsed
        // whole days.
        if (year == nowYear) {
            if (month == nowMonth) {
                if (day == nowDay) {
                    result = "今天";
                } else if (nowDay - day == 1) {
                    result = "昨天";
                } else {
                    // Whole days elapsed, rounded down, so 2 days 5 hours back gives "2天前".
                    long daysBetween = (System.currentTimeMillis() - timeInMillis) / 1000 / 86400;
                    result = daysBetween + "天前";
                }
            } else {
                long daysBetween = (System.currentTimeMillis() - timeInMillis) / 1000 / 86400;
                // Across a month boundary, fewer than 30 elapsed days still shows "N天前"; 30 or
                // more shows yyyy-MM-dd.
                if (daysBetween >= 30) {
                    result = DateUtils.formatDate(timeInMillis);
                } else {
                    result = daysBetween + "天前";
                }
            }
        } else {
            result = DateUtils.formatDate(timeInMillis);
        }

        return result;
    }

    public static String formatDate(Long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeInMillis));
    }

    public static String formatUnixSeconds(String digit) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The argument is whole seconds since the epoch; non-numeric text throws
        // NumberFormatException.
        long n = Long.valueOf(digit);
        Date date = new Date(n * 1000);
        return sdf.format(date);
    }

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            // Unparseable text falls back to the current time instead of failing.
            return System.currentTimeMillis();
        }

    }
}

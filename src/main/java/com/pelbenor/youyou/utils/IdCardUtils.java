/*
 * Checks an 18-digit number by its weighted check character and its embedded yyyyMMdd birth date,
 * and a 15-digit number by its yyMMdd birth date read as 19yy; both dates go through isBirthday.
 */
package com.pelbenor.youyou.utils;

import java.util.Calendar;

/**
 * 居民身份证号校验：18 位（末位校验码）或 15 位（旧号），出生日期须为真实且不晚于今天的日期
 */
public class IdCardUtils {

    // GB 11643 的加权因子与校验码
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lower-case x check character
        // pass.
        String id = idNumber.trim().toUpperCase();
        if (id.matches("[1-9]\\d{16}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // sum % 11 indexes CHECK_CODES, so a remainder of 2 requires a final X and a remainder
            // of 0 requires 1.
            return id.charAt(17) == CHECK_CODES[sum % 11] && isBirthday(id.substring(6, 14));
        }
        // 15 位旧号的出生年份只有两位，都属于 19xx 年
        return id.matches("[1-9]\\d{14}") && isBirthday("19" + id.substring(6, 12));
    }

    /**
     * yyyyMMdd: a real calendar date (no 0230), from 1900 up to today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        // Calendar months start at 0, hence month - 1; clear() zeroes the time fields, so the
        // birth instant is midnight and today itself passes.
        birth.set(year, month - 1, day);
        try {
            // a non-lenient calendar throws here for a date such as 0230
            return year >= 1900 && birth.getTimeInMillis() <= System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Small string helpers: a check on how an amount is written, a yuan currency formatter, blank and
 * empty tests that accept null, and a comma joiner.
 */
package com.pelbenor.youyou.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class StringUtils {


    /***
     * 是否是有效的金额
     */
    public static Boolean isValidAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        // With a point, a leading 0 must sit directly before it: "0.5" passes, while "00.5" and
        // "0." fail. Without a point, any leading 0 fails, as in "05".
        if (amount.contains(".")) {
            if (amount.startsWith(".")) {
                return false;
            }
            if (amount.startsWith("0")) {
                float indexBegin = amount.indexOf("0");
                float indexPoint = amount.indexOf(".");
                if (indexPoint - indexBegin != 1) {
                    return false;
                }
                if (TextUtils.equals("0.", amount)) {
                    return false;
                }
            }
        } else {
            if (amount.startsWith("0")) {
                return false;
            }
        }
        return true;
    }


    /**
     * 格式化货币数额
     *
     * @param points 以元为单位的数额
     * @return 格式化后的字符串
     */
    public static String formatCurrency(String points) {
        // parseFloat throws NumberFormatException for text that is not a number; the Locale.CHINA
        // currency format adds the yuan sign and two decimals.
        float pointFloat = Float.parseFloat(points);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return format.format(pointFloat);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, this trims first, so "  " counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String join(List<String> accountIds) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String account : accountIds) {
            stringBuilder.append(account).append(",");
        }
        // Each item gets a trailing comma, so ["a", "b"] builds "a,b," and the last comma is
        // removed; an empty list returns "".
        if (stringBuilder.length() == 0) {
            return "";
        }
        //去掉最后一个符号，
        return stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(",")).toString();
    }
}

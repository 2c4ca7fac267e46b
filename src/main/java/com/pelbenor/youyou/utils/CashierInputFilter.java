/*
 * Filters amount input typed into a text field by checking each keystroke or paste against the
 * text already present. Each input is either accepted or replaced with an empty string. It blocks
 * extra leading zeros, a leading decimal point and more than two decimal places.
 */
package com.pelbenor.youyou.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：限制前导0，小数位最多两位
 */
public class CashierInputFilter implements InputFilter {
    private final String tag = "CashierInputFilter";
    //正则表达式
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter( CharSequence src, int start, int end, Spanned dest, int dstart, int dend ) {
        String destStr = dest.toString();
        String sourceStr = src.toString();

        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        } else if (destStr.startsWith("0")) {
            if (!".".equals(src.toString()) && destStr.length() == 1) {
                //不是小数点，且原来字串第一位是0
                sourceStr = "";
            } else {
                if (destStr.contains(".")) {
                    // With "0.5", typing at position 1 would give "05.5", so it is rejected;
                    // position 0 is left to the zero check below.
                    if (dstart <= destStr.indexOf(".") && dstart > 0) {
                        //如果整数位小于.的位置，不可输入 -- 除了整数位第一位是0
                        sourceStr = "";
                    }
                } else if (!destStr.contains(".") && dstart != 0 && destStr.length() != 1){
                    sourceStr = "";
                }
            }
        }

        if (!TextUtils.isEmpty(destStr) && dstart == 0 && TextUtils.equals("0",sourceStr) && !destStr.startsWith(".")) {
            //判断经过input了，再判断位置是0，并且输入的是0，排除开头的.
            sourceStr = "";
        }

        if (TextUtils.isEmpty(destStr) && TextUtils.equals(sourceStr,".")){
            //第一次粘贴.
           sourceStr = "";
        } else if (destStr.startsWith(".") && dstart != 0){
            //不是.开头就可以输入
            sourceStr = "";
        }

        if (!destStr.contains(".") && TextUtils.equals(".",sourceStr)){
            //之前没有小数点
            if (destStr.length() - dstart > 2) {
                //输入小数位大于2位不可输入
                sourceStr = "";
            }
        } else if (destStr.contains(".")) {
            //之前有小数点
            int index = destStr.indexOf(".");
            // With "12.34" the point is at index 2 and 5 - 2 = 3, so typing after the point is
            // refused.
            if (dstart > index && destStr.length() - index >= 3) {
                //输入小数位大于2位不可输入
                sourceStr = "";
            }

        }

        return dest.subSequence(dstart, dend) + sourceStr;
    }

}

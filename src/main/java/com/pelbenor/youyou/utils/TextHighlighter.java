/*
 * Colours every non-overlapping, case-sensitive occurrence of searchKey in text with a
 * ForegroundColorSpan and returns the styled copy. Searching repeats on the remaining tail, and a
 * running offset maps each match back to the full string.
 */
package com.pelbenor.youyou.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {

    public static CharSequence highlightText(int fromColor, String text, String searchKey) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder(text);
        // An empty key returns the text unstyled.
        if (!searchKey.isEmpty()) {
            ForegroundColorSpan foregroundColorSpan;
            int searchLength;
            int index;
            // Example: text "abab", key "ab". The first match spans 0..2, then offset becomes 2
            // and the remainder is "ab". The second match spans 2..4, then offset becomes 4 and
            // the remainder is "", so the loop stops.
            int offset = 0;//  因为每次都会向后截取这段字符串，所以位移也要增加
            do {
                AppLogger.logInfo("getHighLightText", "现在的text：" + text);
                index = text.indexOf(searchKey);
                if (index >= 0) {
                    searchLength = searchKey.length();
                    foregroundColorSpan = new ForegroundColorSpan(fromColor);
                    highlighted.setSpan(foregroundColorSpan, offset + index, (offset + index + searchLength), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offset = offset + index + searchLength;

                    // Cutting past the whole match means overlaps are skipped: "aaa" with key "aa"
                    // colours only 0..2.
                    text = text.substring(index + searchLength);
                }
            } while (index >= 0 && text.length() > 0);
        }
        return highlighted;
    }
}

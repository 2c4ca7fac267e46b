/*
 * Converts text to upper-case toneless pinyin one char at a time through pinyin4j, using one
 * shared output format that the static block configures before any call.
 */
package com.pelbenor.youyou.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音（pinyin4j），用于好友按拼音排序和字母分组
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as LV.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Upper-case pinyin without tones: each Chinese character becomes its first reading, every
     * other character is kept and upper-cased, so "张三abc" gives "ZHANGSANABC" and "1号" gives
     * "1HAO". null gives "".
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char with no Chinese reading, which sends it to the
                // upper-case fallback.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A bad format combination only logs; that char then falls back to itself,
                // upper-cased.
                e.printStackTrace();
            }
            // A char with several readings always gets the first one listed, so its sort key
            // follows that reading.
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toUpperCase(Locale.US));
        }
        return pinyin.toString();
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }
}

/*
 * Formats byte counts for display and takes the lower-case extension of a file name or path
 * through FileUtils.getFileExtension.
 */
package com.pelbenor.youyou.utils;

import java.util.Locale;

/**
 * 文件列表项：大小显示与文件类型
 */
public class FileItemUtil {

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB", then MB and GB with two decimals.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The loop stops at GB: 5368709120 bytes gives 5120 MB, then "5.00GB", and 2 TB stays at
        // "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    /**
     * 文件类型即小写扩展名："报告.PDF" gives "pdf", a name without a point gives "".
     */
    public static String getFileType(String fileName) {
        return FileUtils.getFileExtension(fileName).toLowerCase(Locale.US);
    }

    public static String getPathFileType(String filePath) {
        return getFileType(filePath);
    }
}

/*
 * Maps file extensions to icon resource ids. Two lookup tables, one for the session view and one
 * for the detail view, are filled once when the class loads and are not changed afterwards.
 * getFileIconResId lowercases a file name's extension, looks it up in the session table, and falls
 * back to a generic icon for anything unlisted.
 */
package com.pelbenor.youyou.utils;

import com.pelbenor.youyou.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: FileIconMapper
 * @Description: 文件扩展名对应的图标
 */
public class FileIconMapper {
    /**
     * Keys are lowercase extensions without a dot; values are drawable or mipmap resource ids.
     */
    private static final Map<String, Integer> sessionIcons = new HashMap<String, Integer>();
    /**
     * Holds the same extension keys as sessionIcons, pointing at the detail-view variants.
     */
    private static final Map<String, Integer> detailIcons = new HashMap<String, Integer>();

    static {
        // 会话界面下的图标资源
        sessionIcons.put("xls", R.drawable.file_ic_session_excel);
        sessionIcons.put("ppt", R.drawable.file_ic_session_ppt);
        sessionIcons.put("doc", R.drawable.file_ic_session_word);
        // Office (2007及以上)
        sessionIcons.put("xlsx", R.drawable.file_ic_session_excel);
        sessionIcons.put("pptx", R.drawable.file_ic_session_ppt);
        sessionIcons.put("docx", R.drawable.file_ic_session_word);
        sessionIcons.put("pdf", R.drawable.file_ic_session_pdf);
        sessionIcons.put("html", R.drawable.file_ic_session_html);
        sessionIcons.put("htm", R.drawable.file_ic_session_html);
        sessionIcons.put("txt", R.drawable.file_ic_session_txt);
        sessionIcons.put("rar", R.drawable.file_ic_session_rar);
        sessionIcons.put("zip", R.drawable.file_ic_session_zip);
        // Several extensions share one icon: xls/xlsx, doc/docx, ppt/pptx, htm/html, zip/7z,
        // mp3/amr and jpg/jpeg.
        sessionIcons.put("7z", R.drawable.file_ic_session_zip);
        sessionIcons.put("mp4", R.drawable.file_ic_session_mp4);
        sessionIcons.put("mp3", R.drawable.file_ic_session_mp3);
        // Audio
        sessionIcons.put("amr", R.drawable.file_ic_session_mp3);
        sessionIcons.put("png", R.drawable.file_ic_session_png);
        sessionIcons.put("gif", R.drawable.file_ic_session_gif);
        sessionIcons.put("jpg", R.drawable.file_ic_session_jpg);
        sessionIcons.put("jpeg", R.drawable.file_ic_session_jpg);
        // APK files reuse the app's launcher mipmap instead of a file-type drawable.
        sessionIcons.put("apk", R.mipmap.ic_logo);

        // 详情界面下的图标资源
        detailIcons.put("xls", R.drawable.file_ic_detail_excel);
        detailIcons.put("ppt", R.drawable.file_ic_detail_ppt);
        detailIcons.put("doc", R.drawable.file_ic_detail_word);
        detailIcons.put("xlsx", R.drawable.file_ic_detail_excel);
        detailIcons.put("pptx", R.drawable.file_ic_detail_ppt);
        detailIcons.put("docx", R.drawable.file_ic_detail_word);
        detailIcons.put("pdf", R.drawable.file_ic_detail_pdf);
        detailIcons.put("html", R.drawable.file_ic_detail_html);
        detailIcons.put("htm", R.drawable.file_ic_detail_html);
        detailIcons.put("txt", R.drawable.file_ic_detail_txt);
        detailIcons.put("rar", R.drawable.file_ic_detail_rar);
        detailIcons.put("zip", R.drawable.file_ic_detail_zip);
        detailIcons.put("7z", R.drawable.file_ic_detail_zip);
        detailIcons.put("mp4", R.drawable.file_ic_detail_mp4);
        detailIcons.put("mp3", R.drawable.file_ic_detail_mp3);
        detailIcons.put("amr", R.drawable.file_ic_detail_mp3);
        detailIcons.put("png", R.drawable.file_ic_detail_png);
        detailIcons.put("gif", R.drawable.file_ic_detail_gif);
        detailIcons.put("jpg", R.drawable.file_ic_detail_jpg);
        detailIcons.put("jpeg", R.drawable.file_ic_detail_jpg);
        // Mirrors the session mapping, including the launcher mipmap for APK files.
        detailIcons.put("apk", R.mipmap.ic_logo);
    }

    /**
     * 会话界面下的的文件图标
     */
    public static int getFileIconResId(String fileName) {
        // Lowercasing makes the lookup case-insensitive, so "Report.PDF" gives the pdf icon,
        // provided getFileExtension returns the suffix without a dot to match the keys.
        String ext = FileUtils.getFileExtension(fileName).toLowerCase();

        Integer iconResId = sessionIcons.get(ext);
        // Unlisted extensions such as "tar" in "backup.tar" fall back to file_ic_else.
        if (iconResId == null) {
            return R.drawable.file_ic_else;
        } else {
            return iconResId.intValue();
        }
    }

}

/*
 * Provides file-system helpers for the app. They resolve app folders on external storage, or on
 * the data directory when no card is mounted, and in the context cache directories, creating
 * folders on demand. The writeFile overloads all funnel into the File variant, which first creates
 * parent folders via makeParentDirs/getParentPath and then streams bytes; copyFile opens the
 * source and reuses that path. Media helpers use MediaMetadataRetriever for video thumbnails and
 * durations, and writeLog appends text to named .log files under getLogDir for AppLogger.
 */
package com.pelbenor.youyou.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Description  文件操作类
 */
public class FileUtils {
    /**
     * 判断Sd卡是否挂载
     *
     * @return true:挂载, false:未挂载
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // A read-only mount reports a different state than MEDIA_MOUNTED, so it counts as not
        // mounted here.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取youyou日志路径（此目录可删除）
     *
     * @return 如果Sd卡挂载，返回Sd卡的路径，如果未挂载，返回根目录的路径; 后面都有 文件分隔符 /
     */
    public static String getYouyouDir() {
        String dir = "";
        // Both branches end in "/youyou/", so callers append a subfolder name directly without a
        // separator.
        if (isSdCardMounted()) {
            dir = Environment.getExternalStorageDirectory() + "/youyou/";
        } else {
            dir = Environment.getDataDirectory() + "/youyou/";
        }

        return dir;
    }

    /**
     * 下载缓存目录
     */
    public static String getDownloadCacheDir() {
        // This is the system-wide download cache directory, not a folder private to the app.
        File path = Environment.getDownloadCacheDirectory();

        return path.getAbsolutePath();
    }

    public static String getDownloadDir(Context context) {
        AppLogger.logInfo("FileUtils", "有SD卡----------   " + Environment.getExternalStorageDirectory().getPath());
        // Uses the external storage root when it is mounted, otherwise the app's private files
        // directory; either way the same fixed relative Download path is appended.
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "Tencent/MicroMsg/Download";
        } else {
            return context.getFilesDir() + File.separator + "Tencent/MicroMsg/Download";
        }
    }

    /**
     * 创建图片目录  /...../youyou/picture/
     */
    @SuppressLint("SdCardPath")
    public static File getPictureDir() {
        String dir = FileUtils.getYouyouDir() + "picture";
        File file = new File(dir);
        // The folder is created only when missing, and the File is returned whether or not mkdirs
        // succeeded, so callers should check exists() before writing into it.
        if (!file.exists() && file.mkdirs()) {
            return file;
        }
        return file;
    }

    /**
     * 创建视频目录  /...../youyou/video/
     */
    @SuppressLint("SdCardPath")
    public static File getVideoDir() {
        String dir = FileUtils.getYouyouDir() + "video";
        File file = new File(dir);
        if (!file.exists() && file.mkdirs()) {
            return file;
        }
        return file;
    }

    /**
     * 日志目录  /...../youyou/Log/
     */
    @SuppressLint("SdCardPath")
    public static String getLogDir() {
        // Returns the path without a trailing separator; writeLog places "<name>.log" files inside
        // it.
        String dirPath = FileUtils.getYouyouDir() + "Log";
        File file = new File(dirPath);
        if (!file.exists() && file.mkdirs()) {
            return file.getPath();
        }
        return file.getPath();
    }

    /**
     * 图片压缩缩略图目录  /...../youyou/thumb/
     */
    @SuppressLint("SdCardPath")
    public static File getThumbDir() {
        String dirPath = FileUtils.getYouyouDir() + "thumb";
        File file = new File(dirPath);
        // Creates the thumb folder only when it is missing; the File is returned either way.
        if (!file.exists() && file.mkdirs()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 创建语音目录  /...../youyou/voice/
     */
    @SuppressLint("SdCardPath")
    public static File getVoiceDir() {
        String dir = FileUtils.getYouyouDir() + "voice";
        File file = new File(dir);
        // Creates the voice folder only when it is missing, the same way as the picture and video
        // folders.
        if (!file.exists() && file.mkdirs()) {
            return file;
        }
        return file;
    }

    /**
     * 保存视频缩略图到目录：/...../youyou/thumb/
     */
    public static String saveVideoThumb(String videoPath) {
        try {
            // Returns the saved JPEG's path, or "" when the retriever yields no frame or any step
            // throws. A bad path or unreadable video therefore shows up as an empty result, not as
            // an exception.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            //根据文件路径获取缩略图
            mmr.setDataSource(videoPath);
            //获得第一帧图片
            Bitmap bitmap = mmr.getFrameAtTime();
            // The name is the current user account followed by the current millisecond count, with
            // no extension, so calls in different milliseconds never overwrite each other.
            File file = new File(getThumbDir(), SettingsStore.getInstance().getUserAccount() + System.currentTimeMillis());
            if (bitmap != null) {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 90, written under getThumbDir.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                AppLogger.logDebug("saveVideoThumb----------视频缩略图     " + file.getPath() + "       " + file.length());
                return file.getPath();
            }
            AppLogger.logDebug("saveVideoThumb----------视频缩略图   null     null");
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存位图到某个文件
     *
     * @param bitmap   要保存的位图
     * @param fileName 保存的文件名
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        boolean isSaveSuccess = true;

        // An existing file is deleted first so the new image fully replaces it. The result is
        // false only for I/O failures; a null bitmap throws out of the method.
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // Always writes JPEG at quality 80, whatever the file name's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            isSaveSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isSaveSuccess = false;
            e.printStackTrace();
        }

        return isSaveSuccess;
    }

    /**
     * 读取文件转成字符串
     *
     * @param filePath 文件的路径
     * @return 文件的内容
     */
    public static String readFileToString(String filePath) {
        File file = new File(filePath);
        // Returns null for a missing path or a directory, which is different from an empty file,
        // which gives "".
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        String content = "";
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    file)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line is followed by one space, so line breaks are lost and the result ends
                // in a space: "a\nb" becomes "a b ". If reading fails, the text read so far is
                // returned.
                content += line + " ";
            }
            reader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * Write file from an InputStream
     *
     * @param filePath
     * @param inputStream
     * @return true if write file success
     */
    public static boolean writeFile(String filePath, InputStream inputStream) {
        // Overwrites the file, because append is false.
        return writeFile(filePath, inputStream, false);
    }

    /**
     * Write file from an InputStream
     *
     * @param filePath
     * @param inputStream
     * @param append      if true, then bytes will be written to the end of the file rather
     *                    than the beginning
     * @return return true
     */
    public static boolean writeFile(String filePath, InputStream inputStream,
                                    boolean append) {
        // A null path is passed on as a null File.
        return writeFile(filePath != null ? new File(filePath) : null,
                inputStream, append);
    }

    /**
     * Write file from an InputStream
     *
     * @param file
     * @param inputStream
     * @param append      if true, then bytes will be written to the end of the file rather
     *                    than the beginning
     * @return return true
     */
    public static boolean writeFile(File file, InputStream inputStream,
                                    boolean append) {
        OutputStream o = null;
        try {
            // Parent folders are created first so that opening the stream does not fail on a
            // missing directory; the boolean result of makeParentDirs is not checked.
            makeParentDirs(file.getAbsolutePath());
            o = new FileOutputStream(file, append);
            byte data[] = new byte[1024];
            int length = -1;
            // Copies in 1024-byte chunks until read returns -1.
            while ((length = inputStream.read(data)) != -1) {
                o.write(data, 0, length);
            }
            o.flush();
            // Normal completion always returns true; failures surface as RuntimeException, never
            // as false.
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (o != null) {
                try {
                    // The input stream is closed here only when the output stream was opened; the
                    // caller's stream is consumed and closed on that path.
                    o.close();
                    inputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }

    /**
     * 拷贝文件
     *
     * @param sourceFilePath, 原文件路径
     * @param targetFilePath, 目标文件路径
     * @return 拷贝是否成功, 原文件不存在时抛出RuntimeException
     */
    public static boolean copyFile(String sourceFilePath, String targetFilePath) {
        InputStream inputStream;
        try {
            // A missing source becomes a RuntimeException, and the target is overwritten, not
            // appended.
            inputStream = new FileInputStream(sourceFilePath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        return writeFile(targetFilePath, inputStream);
    }

    /**
     * 获取文件名，不带路径
     *
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        if ((filePath == null) || (filePath.length() == 0)) {
            return filePath;
        }
        // "/a/b.txt" gives "b.txt"; a path with no separator is returned whole; null or "" is
        // returned unchanged.
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? filePath : filePath.substring(filePosi + 1);
    }

    /**
     * 获取上级目录路径
     *
     * @param filePath
     * @return
     */
    public static String getParentPath(String filePath) {
        if ((filePath == null) || (filePath.length() == 0)) {
            return filePath;
        }
        int filePosi = filePath.lastIndexOf(File.separator);
        // "/a/b.txt" gives "/a", "/b" gives "" and "b.txt" gives "", because the part before the
        // last separator is returned.
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }

    /**
     * 获取文件后缀
     *
     * @param filePath
     * @return
     */
    public static String getFileExtension(String filePath) {
        if ((filePath == null) || (filePath.trim().length() == 0)) {
            return filePath;
        }

        int extenPosi = filePath.lastIndexOf(".");
        int filePosi = filePath.lastIndexOf(File.separator);
        if (extenPosi == -1) {
            return "";
        }
        // "/a/b.txt" gives "txt". "/a.d/b" gives "" because the last dot lies before the last
        // separator. No dot gives "", and blank input is returned unchanged.
        return (filePosi >= extenPosi) ? "" : filePath.substring(extenPosi + 1);
    }

    /**
     * 创建父文件夹
     *
     * @param filePath
     * @return true if the parent directory already exists or was created, along with all necessary parent dirs;
     * false otherwise
     */
    public static boolean makeParentDirs(String filePath) {
        String parentPath = getParentPath(filePath);

        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(parentPath);
        // An existing directory returns true without any creation; otherwise the result is
        // whatever mkdirs reports.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * 检查文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath) {
        if ((filePath == null) || (filePath.trim().length() == 0)) {
            return false;
        }
        File file = new File(filePath);
        // Returns false for blank paths and for directories; only regular files count.
        return (file.exists() && file.isFile());
    }

    /**
     * 获取文件长度
     *
     * @param filePath
     * @return the number of bytes
     */
    public static long getFileLength(String filePath) {
        if ((filePath == null) || (filePath.trim().length() == 0)) {
            return -1;
        }
        File file = new File(filePath);
        // -1 covers blank paths, missing files and directories, so 0 always means an existing
        // empty file.
        return (file.exists() && file.isFile()) ? file.length() : -1;
    }

    // 外部缓存目录，不可用时返回null
    private static String getExternalCachePath(Context context) {

        final File externalCacheDir = context.getExternalCacheDir();
        // The context returns null when shared storage is unavailable; callers then fall back to
        // the internal cache.
        if (externalCacheDir == null) {
            return null;
        }
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
        }
        return externalCacheDir.getPath();
    }

    // 外部缓存可用时使用外部缓存目录，否则使用内部缓存目录
    public static String getCacheFilePath(Context context, String path) {
        // Uses the external cache when storage is mounted or not removable, and otherwise, or when
        // that cache path is empty, uses the internal cache; path is appended after a separator.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            if (TextUtils.isEmpty(getExternalCachePath(context))) {
                return getInternalCachePath(context) + File.separator + path;
            } else {
                return getExternalCachePath(context) + File.separator + path;
            }
        } else {
            return getInternalCachePath(context) + File.separator + path;
        }
    }

    private static String getInternalCachePath(Context context) {
        final File cacheDir = context.getCacheDir();
        // Recreates the internal cache directory if it was deleted, so the returned path can be
        // used directly.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getPath();
    }

    /**
     * 获取压缩文件存放的目录
     */
    public static String getZipDir(Context context) {

        // Uses the same external-or-internal cache selection as getCacheFilePath, with the fixed
        // subfolder "zip".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            if (StringUtils.isBlank(getExternalCachePath(context))) {
                return getInternalCachePath(context) + File.separator + "zip";
            } else {
                return getExternalCachePath(context) + File.separator + "zip";
            }
        } else {
            return getInternalCachePath(context) + File.separator + "zip";
        }
    }

    /**
     * 获取数据库存放路径
     */
    public static String getDbPath(Context context) {
        String dbPath = "";
        // Uses the same cache selection, with the dot-prefixed folder ".zh_db".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            if (StringUtils.isBlank(getExternalCachePath(context))) {
                dbPath = getInternalCachePath(context) + File.separator + ".zh_db";
            } else {
                dbPath = getExternalCachePath(context) + File.separator + ".zh_db";
            }
        } else {
            dbPath = getInternalCachePath(context) + File.separator + ".zh_db";
        }

        // This message contains the database keyword, so AppLogger.logInfo also appends it to the
        // friend-data log file.
        AppLogger.logInfo("数据库路径  getDbPath  " + dbPath);

        return dbPath;
    }

    public static String getFetchGlobalDataPath(Context context) {

        // Uses the same selection; the relative path "zip/fetch_global_data" places it inside the
        // getZipDir folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            if (StringUtils.isBlank(getExternalCachePath(context))) {
                return getInternalCachePath(context) + File.separator + "zip/fetch_global_data";
            } else {
                return getExternalCachePath(context) + File.separator + "zip/fetch_global_data";
            }
        } else {
            return getInternalCachePath(context) + File.separator + "zip/fetch_global_data";
        }
    }

    /**
     * 获取视频时长(毫秒)
     *
     * @param path
     * @return
     */
    public static int getVideoDuration(String path) {

        /**
         * 创建MediaMetadataRetriever对象
         */
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            /**
             * 通过setDataSource方法设置要获得解析多媒体对象
             */
            mmr.setDataSource(path);

            // Parses the duration in milliseconds. Missing metadata makes parseInt throw, and that
            // case and any other failure return 0, so 0 means the duration is unknown.
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void writeLog(final String logcontent, final String fileName) {
        // Appends to "<fileName>.log" under getLogDir. A createNewFile failure is only printed,
        // and the FileWriter below tries to open the file anyway.
        File file = new File(getLogDir(), fileName + ".log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Append mode, with a newline after each entry, so successive entries accumulate in
            // one file.
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(logcontent);
            bw.newLine();
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

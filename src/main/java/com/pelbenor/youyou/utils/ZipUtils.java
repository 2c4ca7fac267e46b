/*
 * Extracts a zip archive into a target folder and returns the files it wrote. unzipFile walks the
 * entries once, creating folders for directory entries and copying file entries. isInsideDir
 * checks each resolved path against the target folder, and entries that would land outside it are
 * skipped. Any exception stops extraction, and the files written so far are returned.
 */
package com.pelbenor.youyou.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip工具类
 */
public class ZipUtils {

    /**
     * 解压文件
     *
     * @param zipFile    需要解压的文件
     * @param unzipDir 解压后的文件保存的文件夹
     */
    public static List<File> unzipFile(File zipFile, String unzipDir) {
        List<File> list = new ArrayList<>();
        try {
            // 打开文件输入流
            FileInputStream fInput = new FileInputStream(zipFile);
            // 打开zip文件输入流
            ZipInputStream inZip = new ZipInputStream(fInput);
            // 获取第一个压缩条目
            ZipEntry zipEntry = inZip.getNextEntry();
            // 文件名
            String szName = "";
            // 遍历压缩包条目
            while (zipEntry != null) {
                // 获取文件名
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(unzipDir + File.separator + szName);
                    if (isInsideDir(unzipDir, folder)) {
                        folder.mkdirs();
                    }
                } else {
                    AppLogger.logDebug("解压文件", unzipDir + File.separator + szName);
                    File file = new File(unzipDir + File.separator + szName);
                    // An entry such as "../x.txt" resolves outside the target and is skipped
                    // without being written or listed.
                    if (!isInsideDir(unzipDir, file)) {
                        zipEntry = inZip.getNextEntry();
                        continue;
                    }
                    // Missing parent folders are created first; an existing file is truncated and
                    // overwritten by the stream below.
                    if (!file.exists()) {
                        AppLogger.logDebug("解压文件", "Create the file:" + unzipDir + File.separator + szName);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fOutputStream = new FileOutputStream(file);

                    int len;
                    byte[] buffer = new byte[1024];
                    while ((len = inZip.read(buffer)) != -1) {
                        fOutputStream.write(buffer, 0, len);
                        fOutputStream.flush();
                    }
                    // Only fully copied files are listed; directories never are.
                    list.add(file);
                    fOutputStream.close();
                }
                zipEntry = inZip.getNextEntry();
            }
            fInput.close();
            inZip.closeEntry();
            inZip.close();
            AppLogger.logDebug("解压文件", "解压文件完成 ---》");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static boolean isInsideDir(String unzipDir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator keeps a sibling
        // such as "out2" from matching a target named "out".
        String base = new File(unzipDir + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}

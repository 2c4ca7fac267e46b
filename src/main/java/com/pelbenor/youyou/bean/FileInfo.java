/*
 * Local file picked for sending. equals and hashCode are not overridden, so a HashSet tells
 * entries apart by identity, and two objects for the same path both stay in it.
 */
package com.pelbenor.youyou.bean;

import java.io.Serializable;

/**
 * 选中的本地文件，装在 HashSet 里经 Intent 传递
 */
public class FileInfo implements Serializable {
    private String fileName;
    private String filePath;
    private long fileSize;
    private String suffix;
    private boolean directory;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }
}

package com.pelbenor.youyou.callback;

/**
 * 进度回调
 */
public interface ProgressCallback {

    /**
     * 进度
     *
     * @param key           上传文件Key
     * @param uploadedBytes 已经上传字节数
     * @param totalBytes    总字节数
     */
    void onProgress(String key, String uploadedBytes, long totalBytes);

    /**
     * 完成
     *
     * @param key 上传文件Key
     */
    void onComplete(String key);
}

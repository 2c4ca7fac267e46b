/*
 * Holds one user's media folders: picture, voice and video under the youyou folder, and a cache
 * folder under the download path. Each is keyed by the MD5 of the user id and created in the
 * constructor. Creation failures are not reported, so callers should check exists() before
 * writing.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;

import java.io.File;

public class UserStorage {

    private File videoDir = null;
    private File voiceDir;
    private File pictureDir;

    private File cacheDir;

    public UserStorage(String userId, Context context) {
        if (!StringUtils.isEmpty(userId)) {
            // An empty id is not hashed and is used as is, so all such users share the base
            // folders.
            userId = EncryptUtils.md5(userId);
        }
        voiceDir = buildVoiceDir(userId);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        pictureDir = buildPictureDir(userId);
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }

        videoDir = buildVideoDir(userId);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        cacheDir = buildCacheDir(userId, context);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getPictureDir() {
        return pictureDir;
    }

    public File getVoiceDir() {
        return voiceDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getVideoDir() {
        return videoDir;
    }

    private static File buildPictureDir(String userId) {
        // FileUtils.getPictureDir also creates the base picture folder as a side effect before the
        // user subfolder is built.
        String dir = FileUtils.getPictureDir() + "/" + userId + "/";

        return new File(dir);
    }

    private static File buildVoiceDir(String userId) {
        // Yields a nested path: .../youyou/voice/<hash>/voice/.
        String dir = FileUtils.getVoiceDir() + "/" + userId + "/voice/";

        return new File(dir);
    }

    private static File buildCacheDir(String userId, Context context) {
        // Places the cache under FileUtils.getDownloadDir, so it follows that method's
        // external-or-private-files choice.
        String path = FileUtils.getDownloadDir(context) + File.separator + userId
                + "/";

        return new File(path);
    }

    private static File buildVideoDir(String userId) {
        String dir = FileUtils.getVideoDir() + "/" + userId + "/";
        return new File(dir);
    }

}

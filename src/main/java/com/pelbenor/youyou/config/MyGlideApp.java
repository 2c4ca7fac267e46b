/*
 * Sets Glide's disk cache to a 100 MB LRU cache stored in a youyou subfolder of the download cache
 * directory. The GlideModule annotation lets Glide's annotation processor find this module at
 * build time.
 */
package com.pelbenor.youyou.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.pelbenor.youyou.utils.FileUtils;

@GlideModule
public class MyGlideApp extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        String cacheDir = FileUtils.getDownloadCacheDir() + "/youyou/";
        int diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir, diskCacheSizeBytes));
    }
}

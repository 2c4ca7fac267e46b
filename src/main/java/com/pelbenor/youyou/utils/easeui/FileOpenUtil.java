/*
 * Moves files between the app and other apps. getFilePath turns a uri picked elsewhere into a
 * local path, either by reading the provider's data column or by copying the content into the
 * cache. open hands a local file to another app through an ACTION_VIEW intent. The two share no
 * state, and getFilePath does its query and copy on the calling thread.
 */
package com.pelbenor.youyou.utils.easeui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件 Uri 转本地路径，以及用其他应用打开文件
 */
public class FileOpenUtil {

    /**
     * A file:// uri (or a plain path, as the picker hands back) gives its path. A content:// uri gives the media store's file path when the
     * provider has one; otherwise (Android 10 scoped storage, document providers) the content is
     * copied into the app's cache under its display name and that copy's path is returned. null
     * when nothing can be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A null scheme covers bare paths; the uri itself must not be null.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // Fallback copy name, such as file_ followed by the current milliseconds, kept when the
        // provider gives no display name.
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The data path is used only if this process can read the file it names; scoped
                // storage often denies that even when the column is filled.
                if (dataIndex != -1 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1 && cursor.getString(nameIndex) != null) {
                    // Only the last segment of the display name is kept, so a name containing
                    // slashes still lands directly in the cache directory.
                    name = new File(cursor.getString(nameIndex)).getName();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Returns the copy's path only when the stream opened and writeFile reported success;
            // two picks with the same display name share one cache path.
            return in != null && FileUtils.writeFile(copy, in, false) ? copy.getPath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the file in an app chosen by its extension's MIME type (any type when unknown); the
     * file is handed over through the app's FileProvider from Android 7 on.
     */
    public static void open(File file, Context context) {
        // Lower-cased with a fixed locale because MimeTypeMap's table uses lower-case extensions;
        // for example, PDF becomes pdf.
        String extension = FileUtils.getFileExtension(file.getName()).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开该文件的应用");
        }
    }
}

// Stand-in for OkGo 3's FileCallback: saves the body to a file in a folder and reports the
// download progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /** Saves to the "download" folder of external storage, under the last segment of the URL. */
    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dirPath = destFileDir != null ? destFileDir
                : new File(Environment.getExternalStorageDirectory(), "download").getPath();
        String fileName = destFileName;
        if (fileName == null) {
            // The name comes only from the last URL path segment; the real class first looks at
            // the Content-Disposition header.
            List<String> segments = response.request().url().pathSegments();
            fileName = segments.get(segments.size() - 1);
            if (fileName.isEmpty()) fileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);

        ResponseBody body = response.body();
        if (body == null) return file;
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        Handler handler = new Handler(Looper.getMainLooper());
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 300) {
                    lastReport = now;
                    report(handler, progress);
                }
            }
        }
        report(handler, progress);
        response.close();
        return file;
    }

    private void report(Handler handler, Progress progress) {
        Progress copy = new Progress();
        copy.currentSize = progress.currentSize;
        copy.totalSize = progress.totalSize;
        handler.post(() -> downloadProgress(copy));
    }
}

// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMImageMessageBody: a picture, its size and thumbnail URL.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

public class EMImageMessageBody extends EMFileMessageBody {
    String thumbnailUrl;
    int width;
    int height;

    EMImageMessageBody(String localUrl) {
        super(localUrl);
        if (localUrl != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // through a plain stream: BitmapFactory.decodeFile's descriptor handling fails under Java 17
            try (java.io.InputStream in = new java.io.FileInputStream(localUrl)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (java.io.IOException e) {
                // no such file: no size
            }
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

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
            BitmapFactory.decodeFile(localUrl, options);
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

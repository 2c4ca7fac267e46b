// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMVideoMessageBody: a video, its thumbnail, duration and size.
package com.hyphenate.chat;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {
    String localThumb;
    String thumbnailUrl;
    int duration;
    long fileLength;

    EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        super(localUrl);
        this.localThumb = localThumb;
        this.duration = duration;
        if (localUrl != null) fileLength = new File(localUrl).length();
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        // This is never set here, so it always gives null; the SDK fills it with the thumbnail's
        // server URL.
        return thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}

// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMNormalFileMessageBody: a sent file and its size.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    long fileSize;

    EMNormalFileMessageBody(String localUrl) {
        super(localUrl);
        if (localUrl != null) fileSize = new File(localUrl).length();
    }

    public long getFileSize() {
        return fileSize;
    }
}

// Stand-in for OkGo 3's Progress: bytes received so far and in total for a download.
package com.lzy.okgo.model;

/**
 * The real class also tracks fraction, speed and status.
 */
public class Progress {
    public long currentSize;
    /** -1 when the server gives no length. */
    public long totalSize;

    @Override
    public String toString() {
        return "Progress{currentSize=" + currentSize + ", totalSize=" + totalSize + "}";
    }
}

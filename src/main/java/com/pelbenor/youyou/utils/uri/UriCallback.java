/*
 * Callback contract with separate methods for a Uri that is clicked, long-pressed or resolved.
 */
package com.pelbenor.youyou.utils.uri;

import android.net.Uri;

public interface UriCallback {

    void onUriClicked(Uri uri);

    void onUriLongPressed(Uri uri);

    void onUriResolved(Uri uri);
}

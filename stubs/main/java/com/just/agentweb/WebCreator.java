// Stand-in for AgentWeb's WebCreator: gives the WebView an AgentWeb was built on.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}

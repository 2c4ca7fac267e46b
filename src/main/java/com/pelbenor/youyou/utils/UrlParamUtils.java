/*
 * Parses a URL's query string into an ordered map of decoded key/value pairs. Any scheme is
 * treated as http, and a url= parameter keeps the whole rest of the query. Malformed input gives
 * an empty or partial map rather than an exception.
 */
package com.pelbenor.youyou.utils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParamUtils {

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        URL u = toUrl(url);
        if (u == null) {
            return params;
        }

        try {
            String query = u.getQuery();
            if (query == null) {
                return params;
            }

            // Everything after the first "url=" key becomes one value, so a nested URL's own "&" and
            // "=" are not split: "a=1&url=x%3Fb%3D2" gives a=1 and url=x?b=2.
            int index = ("&" + query).indexOf("&url=");
            if (index >= 0) {
                String encodedUrl = query.substring(index + "url=".length());
                params.put("url", URLDecoder.decode(encodedUrl, "UTF-8"));
                query = query.substring(0, index);
            }

            if (query.length() > 0 ){
                String[] ps = query.split("&");
                for (String p : ps) {
                    int divider = p.indexOf("=");
                    // Pairs with an empty key or empty value are skipped, and a repeated key keeps
                    // its last value.
                    if (divider > 0 && divider < p.length() - 1) {
                        params.put(URLDecoder.decode(p.substring(0, divider), "UTF-8"),
                                URLDecoder.decode(p.substring(divider + 1), "UTF-8"));
                    }
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return params;
    }

    private static URL toUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (!url.contains("://")) {
            return null;
        }

        try {
            url = url.substring(url.indexOf("://"));
            return new URL("http" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

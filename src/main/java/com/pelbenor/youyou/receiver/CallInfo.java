/*
 * Holds six public, mutable fields that the constructor sets straight from its arguments with no
 * validation, so null strings pass through unchanged.
 */
package com.pelbenor.youyou.receiver;

public class CallInfo {

    public int code;
    public String title;
    public String content;
    public String url;
    public String label;
    public String icon;

    public CallInfo(
            int code,
            String title,
            String content,
            String url,
            String label,
            String icon) {

        this.code = code;
        this.title = title;
        this.content = content;
        this.url = url;
        this.label = label;
        this.icon = icon;
    }

}

/*
 * Holds one url string, kept as passed with no parsing.
 */
package com.pelbenor.youyou.receiver.event;

public class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}

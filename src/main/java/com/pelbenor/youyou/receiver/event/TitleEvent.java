/*
 * Holds one title string, stored as given with no checks.
 */
package com.pelbenor.youyou.receiver.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}

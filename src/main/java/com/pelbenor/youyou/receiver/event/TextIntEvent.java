/*
 * Same text-then-count shape as TextCountEvent, but a separate class.
 */
package com.pelbenor.youyou.receiver.event;

public class TextIntEvent {
    public String text;
    public int count;

    public TextIntEvent(String text, int count) {
        this.text = text;
        this.count = count;
    }
}

/*
 * Takes text plus an int count in that argument order, the same shape as TextIntEvent.
 */
package com.pelbenor.youyou.receiver.event;

public class TextCountEvent {
    public String text;
    public int count;

    public TextCountEvent(String text, int count) {
        this.text = text;
        this.count = count;
    }
}

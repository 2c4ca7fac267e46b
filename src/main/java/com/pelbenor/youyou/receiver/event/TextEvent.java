/*
 * Holds one text string, stored exactly as passed in.
 */
package com.pelbenor.youyou.receiver.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}

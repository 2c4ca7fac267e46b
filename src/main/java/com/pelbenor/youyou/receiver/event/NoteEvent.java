/*
 * Holds one text string, the same shape as TextEvent but a separate type.
 */
package com.pelbenor.youyou.receiver.event;

public class NoteEvent {
    public String text;

    public NoteEvent(String text) {
        this.text = text;
    }
}

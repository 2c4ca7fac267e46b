/*
 * Takes text then type, the reverse argument order of TypeTextEvent.
 */
package com.pelbenor.youyou.receiver.event;

public class TextTypeEvent {

    public String text;
    public int type;

    public TextTypeEvent(String text, int type) {
        this.type = type;
        this.text = text;
    }
}

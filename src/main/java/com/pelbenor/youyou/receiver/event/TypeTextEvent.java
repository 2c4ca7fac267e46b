/*
 * Takes type before text, the reverse of TextTypeEvent's constructor order.
 */
package com.pelbenor.youyou.receiver.event;

public class TypeTextEvent {

    public int type;
    public String text;

    public TypeTextEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}

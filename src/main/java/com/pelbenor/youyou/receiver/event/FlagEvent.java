/*
 * Pairs a text with a flag; the one-argument constructor leaves flag at Java's default of false.
 */
package com.pelbenor.youyou.receiver.event;

public class FlagEvent {

    public String text;
    public boolean flag;

    public FlagEvent(String text) {
        this.text = text;
    }

    public FlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}

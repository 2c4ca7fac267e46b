/*
 * Holds one text string, stored as passed, with no checks.
 */
package com.pelbenor.youyou.receiver.event;

public class CodeEvent {

    public String text;

    public CodeEvent(String text) {
        this.text = text;
    }
}

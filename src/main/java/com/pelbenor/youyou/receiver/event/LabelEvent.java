/*
 * Holds one label string, kept as passed, null included.
 */
package com.pelbenor.youyou.receiver.event;

public class LabelEvent {
    public String label;

    public LabelEvent(String label) {
        this.label = label;
    }
}

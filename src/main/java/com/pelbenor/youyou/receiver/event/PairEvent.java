/*
 * Holds key and value strings, the same shape as KeyValueEvent.
 */
package com.pelbenor.youyou.receiver.event;

public class PairEvent {
    public String key;
    public String value;

    public PairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

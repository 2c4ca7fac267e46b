/*
 * Holds a key string and a value string, the same shape as PairEvent.
 */
package com.pelbenor.youyou.receiver.event;

public class KeyValueEvent {
    public String key;
    public String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

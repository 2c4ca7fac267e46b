/*
 * Holds one value string, assigned without any checks.
 */
package com.pelbenor.youyou.receiver.event;

public class ValueEvent {
    public String value;

    public ValueEvent(String value) {
        this.value = value;
    }
}

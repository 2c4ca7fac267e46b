/*
 * Holds one id string, kept exactly as the constructor receives it.
 */
package com.pelbenor.youyou.receiver.event;

public class IdEvent {
    public String id;

    public IdEvent(String id) {
        this.id = id;
    }
}

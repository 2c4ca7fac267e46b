/*
 * Holds one status string, passed through as is, null included.
 */
package com.pelbenor.youyou.receiver.event;

public class StatusEvent {
    public String status;

    public StatusEvent(String status) {
        this.status = status;
    }
}

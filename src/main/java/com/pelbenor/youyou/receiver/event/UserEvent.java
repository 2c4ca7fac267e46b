/*
 * Holds one user string, stored exactly as the constructor receives it.
 */
package com.pelbenor.youyou.receiver.event;

public class UserEvent {
    public String user;

    public UserEvent(String user) {
        this.user = user;
    }
}

/*
 * Holds one name string, stored as given with no checks.
 */
package com.pelbenor.youyou.receiver.event;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}

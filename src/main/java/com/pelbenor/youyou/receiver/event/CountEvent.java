/*
 * Holds a single int count, taken as given with no range check.
 */
package com.pelbenor.youyou.receiver.event;

public class CountEvent {
    
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}

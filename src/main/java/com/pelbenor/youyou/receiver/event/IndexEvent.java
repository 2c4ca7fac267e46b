/*
 * Holds one int index; nothing checks that it is in range.
 */
package com.pelbenor.youyou.receiver.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}

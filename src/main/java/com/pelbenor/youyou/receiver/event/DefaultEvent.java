/*
 * Carries no state; its empty constructor does the same as the implicit one.
 */
package com.pelbenor.youyou.receiver.event;

public class DefaultEvent {
    public DefaultEvent() {
    }
}

/*
 * Wraps one chat message, like MessageEvent, under its own distinct class.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class NewMessageEvent {
    public EMMessage message;

    public NewMessageEvent(EMMessage message) {
        this.message = message;
    }
}

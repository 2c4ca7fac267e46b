/*
 * Wraps a single chat message reference, assigned without checks.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class MessageEvent {
    public EMMessage message;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }
}

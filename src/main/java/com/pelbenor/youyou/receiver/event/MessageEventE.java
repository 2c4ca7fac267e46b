/*
 * Same single-message shape as MessageEvent, but a separate type.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class MessageEventE {
    public EMMessage message;

    public MessageEventE(EMMessage message) {
        this.message = message;
    }
}

/*
 * Wraps one chat message reference, assigned exactly as passed in.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class ReceiptEvent {
    public EMMessage message;

    public ReceiptEvent(EMMessage message) {
        this.message = message;
    }
}

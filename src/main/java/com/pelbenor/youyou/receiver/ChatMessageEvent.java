/*
 * Wraps one chat message reference, stored as passed with no checks.
 */
package com.pelbenor.youyou.receiver;

import com.hyphenate.chat.EMMessage;

public class ChatMessageEvent {
    public EMMessage message;

    public ChatMessageEvent(EMMessage message) {
        this.message = message;
    }
}

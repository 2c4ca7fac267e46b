/*
 * Pairs an id string with one chat message, both stored as passed without checks.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class MessageTextEvent {
    public String id;
    public EMMessage message;

    public MessageTextEvent(String id, EMMessage message) {
        this.id = id;
        this.message = message;
    }
}

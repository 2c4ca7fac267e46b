package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

/**
 * A message built for sending, handed to the open chat screen.
 */
public class SendMessageEvent {
    public EMMessage message;

    public SendMessageEvent(EMMessage message) {
        this.message = message;
    }
}

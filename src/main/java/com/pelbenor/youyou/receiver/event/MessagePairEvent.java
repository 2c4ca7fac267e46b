/*
 * Holds two message references, first then second in constructor order; nothing stops either from
 * being null.
 */
package com.pelbenor.youyou.receiver.event;

import com.hyphenate.chat.EMMessage;

public class MessagePairEvent {
    public EMMessage first;
    public EMMessage second;
    public MessagePairEvent(EMMessage first, EMMessage second) {
        this.first = first;
        this.second = second;
    }
}

/*
 * Wraps one chat message reference exactly as the constructor receives it.
 */
package com.pelbenor.youyou.receiver;

import com.hyphenate.chat.EMMessage;

public class MessageNotice {
    public EMMessage message;

    public MessageNotice(EMMessage message) {
        this.message = message;
    }
}

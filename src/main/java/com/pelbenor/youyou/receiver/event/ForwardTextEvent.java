package com.pelbenor.youyou.receiver.event;

/**
 * Forward a message to a chat: chatType 1 single, 2 group; text is the
 * note typed in the forward popup (the group screen passes the target id).
 */
public class ForwardTextEvent {
    public int chatType;
    public String messageId;
    public String text;

    public ForwardTextEvent(int chatType, String messageId, String text) {
        this.chatType = chatType;
        this.messageId = messageId;
        this.text = text;
    }
}

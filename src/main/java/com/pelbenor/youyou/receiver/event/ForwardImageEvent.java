package com.pelbenor.youyou.receiver.event;

/**
 * Forward an image to a chat: chatType 1 single, 2 group; text is the
 * note typed in the forward popup (the group screen passes the target id).
 */
public class ForwardImageEvent {
    public int chatType;
    public String text;
    public String image;

    public ForwardImageEvent(int chatType, String text, String image) {
        this.chatType = chatType;
        this.text = text;
        this.image = image;
    }
}

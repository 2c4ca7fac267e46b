package com.pelbenor.youyou.receiver.event;

/**
 * Chat background changed for one conversation; path and url are null when it was removed.
 */
public class ChatBackgroundEvent {
    public String chatId;
    public String imgPath;
    public String imgUrl;

    public ChatBackgroundEvent(String chatId, String imgPath, String imgUrl) {
        this.chatId = chatId;
        this.imgPath = imgPath;
        this.imgUrl = imgUrl;
    }
}

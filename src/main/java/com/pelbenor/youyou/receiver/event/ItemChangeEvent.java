package com.pelbenor.youyou.receiver.event;

/**
 * Group news changed: type and action hold the same value, 1 publish, 2 delete, 3 praise,
 * 4 viewed. praise is 1 or 0 for type 3.
 */
public class ItemChangeEvent {
    public int type;
    public int action;
    public String newsId;
    public int position;
    public int praise;

    public ItemChangeEvent(int type) {
        this.type = type;
        this.action = type;
    }

    public ItemChangeEvent(String newsId, int type, int position) {
        this(type);
        this.newsId = newsId;
        this.position = position;
    }

    public ItemChangeEvent(String newsId, int type, int position, int praise) {
        this(newsId, type, position);
        this.praise = praise;
    }
}

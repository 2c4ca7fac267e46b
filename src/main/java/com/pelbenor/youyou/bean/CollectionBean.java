/*
 * Favourite item. The outer int type and MessageContent's String type are two separate fields, and
 * MessageContent must be Serializable too, or serializing the outer object fails.
 */
package com.pelbenor.youyou.bean;

import java.io.Serializable;

/**
 * 收藏；create_time 为秒
 */
public class CollectionBean implements Serializable {
    private String id;
    private int type;
    private long create_time;
    private String from;
    private MessageContent messageContent;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 before handing it to Java date APIs, so
     * 1700000000 becomes 1700000000000.
     */
    public long getCreate_time() {
        return create_time;
    }

    public String getFrom() {
        return from;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    /**
     * One shape for every kind of message. Only the fields that belong to the saved kind are
     * filled; the rest stay null, or 0 for duration and size.
     */
    public static class MessageContent implements Serializable {
        private String content;
        private String imageUrl;
        private String videoUrl;
        private String thumbImage;
        private int duration;
        private String voiceUrl;
        private String fileUrl;
        private String name;
        private long size;
        private String type;
        private String url;
        private String urlTitle;
        private String urlDesc;
        private String urlImg;

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public int getDuration() {
            return duration;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlTitle() {
            return urlTitle;
        }

        public String getUrlDesc() {
            return urlDesc;
        }

        public String getUrlImg() {
            return urlImg;
        }
    }
}

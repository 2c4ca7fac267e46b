/*
 * Moment comment as delivered. create_time_desc is display text, not a timestamp, so it can't be
 * sorted or compared numerically.
 */
package com.pelbenor.youyou.bean;

import java.io.Serializable;

/**
 * 动态评论
 */
public class CommentBean implements Serializable {
    private String comment_id;
    private String nid;
    private String accid;
    private String nickname;
    private String avatar;
    private String comment;
    private String create_time_desc;

    public String getComment_id() {
        return comment_id;
    }

    public String getNid() {
        return nid;
    }

    public String getAccid() {
        return accid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time_desc() {
        return create_time_desc;
    }
}

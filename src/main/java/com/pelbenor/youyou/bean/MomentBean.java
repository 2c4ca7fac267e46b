/*
 * Moment row. It exposes public fields alongside getters, and only my_praise, praise_count,
 * comment_count and views have setters to change a row in place.
 */
package com.pelbenor.youyou.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 朋友圈动态。Lists and adapters read the public fields directly; type is set by the client
 * (1 images, 2 video, 3 link). views arrives as a numeric string.
 */
public class MomentBean implements Serializable {
    public String nid;
    public String accid;
    public String nickname;
    public String avatar;
    public String contents;
    public String imgs_url;
    public int imgs_count;
    public String video_url;
    public String video_cover;
    public String link_url;
    public String link_title;
    public String link_cover;
    public String gis_name;
    public String create_time_desc;
    public String time_add;
    public int my_praise;
    public int praise_count;
    public int comment_count;
    /**
     * Stored as the raw text and parsed on every getViews call.
     */
    public String views;
    public int type;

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

    public String getContents() {
        return contents;
    }

    public String getImgs_url() {
        return imgs_url;
    }

    public int getImgs_count() {
        return imgs_count;
    }

    public String getGis_name() {
        return gis_name;
    }

    public String getCreate_time_desc() {
        return create_time_desc;
    }

    public String getTime_add() {
        return time_add;
    }

    public int getMy_praise() {
        return my_praise;
    }

    public void setMy_praise(int my_praise) {
        this.my_praise = my_praise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * An empty or null value reads as 0 and "12" reads as 12. Any non-numeric text makes
     * Integer.parseInt throw NumberFormatException, so malformed data fails here, not at load
     * time.
     */
    public int getViews() {
        return TextUtils.isEmpty(views) ? 0 : Integer.parseInt(views);
    }

    /**
     * Takes the text form, while getViews returns an int, so setViews(String.valueOf(getViews() +
     * 1)) increments the count.
     */
    public void setViews(String views) {
        this.views = views;
    }
}

package com.pelbenor.youyou.db.model;

import java.io.Serializable;

/**
 * 群动态。Not a table: it comes from the group news API and is passed to the detail screen in a
 * Bundle. Lists read the public fields directly; type is set by the client (1 images, 2 video,
 * 3 link).
 */
public class NewsData implements Serializable {
    public String newsId;
    public String groupId;
    public String groupName;
    public String groupPortrait;
    public int groupMembers;
    public int me_owner;
    public int me_admin;
    public String contents;
    public String imgs_url;
    public int imgs_count;
    public String video_url;
    public String video_cover;
    public String link_url;
    public String link_title;
    public String link_cover;
    public String gis_name;
    public String time_add;
    public String time_add_desc;
    public int my_praise;
    public String praise_count;
    public int views;
    public int type;

    public String getNewsId() {
        return newsId;
    }

    public String getContents() {
        return contents;
    }

    public String getImgs_url() {
        return imgs_url;
    }

    public String getGis_name() {
        return gis_name;
    }

    public String getTime_add_desc() {
        return time_add_desc;
    }

    public int getMy_praise() {
        return my_praise;
    }

    public void setMy_praise(int my_praise) {
        this.my_praise = my_praise;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}

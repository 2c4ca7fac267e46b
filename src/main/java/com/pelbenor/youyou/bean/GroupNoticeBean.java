/*
 * Holds one group notice as four text fields, filled either from JSON through objectFromData or
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor handle the fields in one
 * shared order, so an instance survives being passed between Android components.
 */
package com.pelbenor.youyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GroupNoticeBean implements Parcelable {
    /**
     * Fields match JSON keys exactly. Missing keys stay null, and unknown keys are ignored.
     */
    public static GroupNoticeBean objectFromData(String str) {

        return new Gson().fromJson(str, GroupNoticeBean.class);
    }

    private String ggid;
    private String content;
    private String time_add;
    /**
     * read_count is text, so a JSON number such as 12 arrives as the string "12".
     */
    private String read_count;

    public String getGgid() {
        return ggid;
    }

    public void setGgid(String ggid) {
        this.ggid = ggid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime_add() {
        return time_add;
    }

    public void setTime_add(String time_add) {
        this.time_add = time_add;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    /**
     * The order ggid, content, time_add, read_count must match the Parcel constructor. Swapping
     * two writes would put, for example, content into ggid on the receiving side. Null strings are
     * written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ggid);
        dest.writeString(this.content);
        dest.writeString(this.time_add);
        dest.writeString(this.read_count);
    }

    public GroupNoticeBean() {
    }

    protected GroupNoticeBean(Parcel in) {
        this.ggid = in.readString();
        this.content = in.readString();
        this.time_add = in.readString();
        this.read_count = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances and typed
     * arrays, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<GroupNoticeBean> CREATOR = new Parcelable.Creator<GroupNoticeBean>() {
        @Override
        public GroupNoticeBean createFromParcel(Parcel source) {
            return new GroupNoticeBean(source);
        }

        @Override
        public GroupNoticeBean[] newArray(int size) {
            return new GroupNoticeBean[size];
        }
    };
}

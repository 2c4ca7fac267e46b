/*
 * Pairs a name with a long time value and carries the pair across Android components as a
 * Parcelable.
 */
package com.pelbenor.youyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProhibitoryPeriodBean implements Parcelable {

    public String name;
    public long time;

    public ProhibitoryPeriodBean(String name, long time) {
        this.name = name;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the string and then the long, and the Parcel constructor reads them in that same
     * order. Reading the long first would misread the string's bytes as the number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.time);
    }

    protected ProhibitoryPeriodBean(Parcel in) {
        this.name = in.readString();
        this.time = in.readLong();
    }

    /**
     * CREATOR is the public static field Android uses to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProhibitoryPeriodBean> CREATOR = new Parcelable.Creator<ProhibitoryPeriodBean>() {
        @Override
        public ProhibitoryPeriodBean createFromParcel(Parcel source) {
            return new ProhibitoryPeriodBean(source);
        }

        @Override
        public ProhibitoryPeriodBean[] newArray(int size) {
            return new ProhibitoryPeriodBean[size];
        }
    };
}

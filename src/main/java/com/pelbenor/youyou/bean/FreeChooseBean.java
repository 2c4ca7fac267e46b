/*
 * Parcelable pair of an integer type and a string value; the one-argument constructor sets type to
 * 0.
 */
package com.pelbenor.youyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自由编辑权限bean
 */

public class FreeChooseBean implements Parcelable {


    public int type;
    public String value;

    public FreeChooseBean(int type, String value) {
        this.type = type;
        this.value = value;
    }
    public FreeChooseBean(String value) {
        this.type = 0;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type then value; the Parcel constructor reads them in the same order, so both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.value);
    }

    protected FreeChooseBean(Parcel in) {
        this.type = in.readInt();
        this.value = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<FreeChooseBean> CREATOR = new Parcelable.Creator<FreeChooseBean>() {
        @Override
        public FreeChooseBean createFromParcel(Parcel source) {
            return new FreeChooseBean(source);
        }

        @Override
        public FreeChooseBean[] newArray(int size) {
            return new FreeChooseBean[size];
        }
    };
}

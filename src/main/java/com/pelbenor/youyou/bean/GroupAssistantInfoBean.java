/*
 * Holds the group-assistant response as two nested parts: an info part with a time range and
 * integer flags, and a config part with counts, scores, a text and a lottery time range.
 * objectFromData parses the whole response with Gson, which fills info and config from JSON
 * objects under keys of the same names; each nested class can also be parsed alone with its own
 * objectFromData. Only the nested classes are Parcelable, so the parts, not the wrapper, can pass
 * through a Parcel. Each nested class writes and reads its fields in one fixed order.
 */
package com.pelbenor.youyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 群助手  相关信息
 */

public class GroupAssistantInfoBean {

    /**
     * Null when the JSON has no info key.
     */
    private InfoBody info;
    /**
     * Null when the JSON has no config key, so its fields must not be read without a check.
     */
    private ConfigBody config;

    /**
     * New Gson per call; a null string yields null, and JSON that does not fit the field types
     * throws JsonSyntaxException.
     */
    public static GroupAssistantInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, GroupAssistantInfoBean.class);
    }

    public InfoBody getInfo() {
        return info;
    }

    public void setInfo(InfoBody info) {
        this.info = info;
    }

    public ConfigBody getConfig() {
        return config;
    }

    public void setConfig(ConfigBody config) {
        this.config = config;
    }

    /**
     * The two time fields stay as strings exactly as sent; the other five fields are ints stored
     * as given.
     */
    public static class InfoBody implements Parcelable {

        private int activate;
        private String act_starttime;
        private String act_endtime;
        private int sayhello_flg;
        private int clock_flg;
        private int invite_flg;
        private int lottery_flg;

        /**
         * Parses an info object on its own, without the wrapper.
         */
        public static InfoBody objectFromData(String str) {

            return new Gson().fromJson(str, InfoBody.class);
        }

        public int getActivate() {
            return activate;
        }

        public void setActivate(int activate) {
            this.activate = activate;
        }

        public String getAct_starttime() {
            return act_starttime;
        }

        public void setAct_starttime(String act_starttime) {
            this.act_starttime = act_starttime;
        }

        public String getAct_endtime() {
            return act_endtime;
        }

        public void setAct_endtime(String act_endtime) {
            this.act_endtime = act_endtime;
        }

        public int getSayhello_flg() {
            return sayhello_flg;
        }

        public void setSayhello_flg(int sayhello_flg) {
            this.sayhello_flg = sayhello_flg;
        }

        public int getClock_flg() {
            return clock_flg;
        }

        public void setClock_flg(int clock_flg) {
            this.clock_flg = clock_flg;
        }

        public int getInvite_flg() {
            return invite_flg;
        }

        public void setInvite_flg(int invite_flg) {
            this.invite_flg = invite_flg;
        }

        public int getLottery_flg() {
            return lottery_flg;
        }

        public void setLottery_flg(int lottery_flg) {
            this.lottery_flg = lottery_flg;
        }


        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is activate, start time, end time, then the four flags; the Parcel constructor
         * must read in exactly this order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.activate);
            dest.writeString(this.act_starttime);
            dest.writeString(this.act_endtime);
            dest.writeInt(this.sayhello_flg);
            dest.writeInt(this.clock_flg);
            dest.writeInt(this.invite_flg);
            dest.writeInt(this.lottery_flg);
        }

        /**
         * Declaring the Parcel constructor removes the implicit no-argument one, so it is restated
         * for plain construction and for Gson.
         */
        public InfoBody() {
        }

        protected InfoBody(Parcel in) {
            this.activate = in.readInt();
            this.act_starttime = in.readString();
            this.act_endtime = in.readString();
            this.sayhello_flg = in.readInt();
            this.clock_flg = in.readInt();
            this.invite_flg = in.readInt();
            this.lottery_flg = in.readInt();
        }

        /**
         * Static field named CREATOR that Android requires to rebuild InfoBody objects and arrays
         * from a Parcel.
         */
        public static final Creator<InfoBody> CREATOR = new Creator<InfoBody>() {
            @Override
            public InfoBody createFromParcel(Parcel source) {
                return new InfoBody(source);
            }

            @Override
            public InfoBody[] newArray(int size) {
                return new InfoBody[size];
            }
        };
    }

    /**
     * Holds seven ints plus three strings: the hellostr text and the lottery start and end times.
     */
    public static class ConfigBody implements Parcelable {

        private int hellostr_per_cnt;
        private String hellostr;
        private int clock_cnt;
        private int clock_score;
        private int invite_score;
        private int lottery_cnt;
        private int lottery_score;
        private int lottery_probability;
        private String lottery_starttime;
        private String lottery_endtime;

        /**
         * Parses a config object on its own; missing keys leave ints at 0 and strings null.
         */
        public static ConfigBody objectFromData(String str) {

            return new Gson().fromJson(str, ConfigBody.class);
        }

        public int getHellostr_per_cnt() {
            return hellostr_per_cnt;
        }

        public void setHellostr_per_cnt(int hellostr_per_cnt) {
            this.hellostr_per_cnt = hellostr_per_cnt;
        }

        public String getHellostr() {
            return hellostr;
        }

        public void setHellostr(String hellostr) {
            this.hellostr = hellostr;
        }

        public int getClock_cnt() {
            return clock_cnt;
        }

        public void setClock_cnt(int clock_cnt) {
            this.clock_cnt = clock_cnt;
        }

        public int getClock_score() {
            return clock_score;
        }

        public void setClock_score(int clock_score) {
            this.clock_score = clock_score;
        }

        public int getInvite_score() {
            return invite_score;
        }

        public void setInvite_score(int invite_score) {
            this.invite_score = invite_score;
        }

        public int getLottery_cnt() {
            return lottery_cnt;
        }

        public void setLottery_cnt(int lottery_cnt) {
            this.lottery_cnt = lottery_cnt;
        }

        public int getLottery_score() {
            return lottery_score;
        }

        public void setLottery_score(int lottery_score) {
            this.lottery_score = lottery_score;
        }

        public int getLottery_probability() {
            return lottery_probability;
        }

        public void setLottery_probability(int lottery_probability) {
            this.lottery_probability = lottery_probability;
        }

        public String getLottery_starttime() {
            return lottery_starttime;
        }

        public void setLottery_starttime(String lottery_starttime) {
            this.lottery_starttime = lottery_starttime;
        }

        public String getLottery_endtime() {
            return lottery_endtime;
        }

        public void setLottery_endtime(String lottery_endtime) {
            this.lottery_endtime = lottery_endtime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten fields in declaration order; the Parcel constructor below mirrors it, and
         * a field added to one must be added at the same position in the other.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.hellostr_per_cnt);
            dest.writeString(this.hellostr);
            dest.writeInt(this.clock_cnt);
            dest.writeInt(this.clock_score);
            dest.writeInt(this.invite_score);
            dest.writeInt(this.lottery_cnt);
            dest.writeInt(this.lottery_score);
            dest.writeInt(this.lottery_probability);
            dest.writeString(this.lottery_starttime);
            dest.writeString(this.lottery_endtime);
        }

        /**
         * Restated because the Parcel constructor removes the implicit no-argument one.
         */
        public ConfigBody() {
        }

        protected ConfigBody(Parcel in) {
            this.hellostr_per_cnt = in.readInt();
            this.hellostr = in.readString();
            this.clock_cnt = in.readInt();
            this.clock_score = in.readInt();
            this.invite_score = in.readInt();
            this.lottery_cnt = in.readInt();
            this.lottery_score = in.readInt();
            this.lottery_probability = in.readInt();
            this.lottery_starttime = in.readString();
            this.lottery_endtime = in.readString();
        }

        /**
         * Static field named CREATOR that Android requires to rebuild ConfigBody objects from a
         * Parcel.
         */
        public static final Creator<ConfigBody> CREATOR = new Creator<ConfigBody>() {
            @Override
            public ConfigBody createFromParcel(Parcel source) {
                return new ConfigBody(source);
            }

            @Override
            public ConfigBody[] newArray(int size) {
                return new ConfigBody[size];
            }
        };
    }
}

/*
 * Holds one record parsed by Gson. objectFromData fills the private fields from JSON keys that
 * match the field names exactly, since none carry @SerializedName. The nested HasManyDetailBody
 * list gets one entry per item in has_many_detail. Getters and setters only read and write the
 * fields, with no checks or conversion. Keys missing from the JSON leave fields at their defaults:
 * 0 for numbers and null for strings and the list.
 */
package com.pelbenor.youyou.model;

import com.google.gson.Gson;

import java.util.List;

public class PacketInfoModel {

    private int id;
    private String accid;
    private String toaccid;
    private String togid;
    /**
     * amount and remnant_amount are Strings, so the JSON text is kept as sent, for example
     * "12.50". my_receive_amount is parsed into a double.
     */
    private String amount;
    private int is_pay;
    private int order_id;
    private int bonus_type;
    private int bonus_num;
    /**
     * send_time is an int, so it cannot hold a JSON value above 2147483647; Gson rejects one with
     * a JsonSyntaxException. expire_time is a long.
     */
    private int send_time;
    private long expire_time;
    private int expire_num;
    private int remnant_num;
    private String remnant_amount;
    private String bonus_desc;
    private double my_receive_amount;
    private String send_accid_name;
    private int receive_num;
    private String send_icon;
    private String receive_accid_name;
    /**
     * Stays null when the JSON has no has_many_detail key, so callers of getHas_many_detail must
     * handle null as well as an empty list.
     */
    private List<HasManyDetailBody> has_many_detail;

    /**
     * Parses str with a new Gson instance. Null input returns null, and malformed JSON throws
     * Gson's unchecked JsonSyntaxException instead of returning null.
     */
    public static PacketInfoModel objectFromData(String str) {

        return new Gson().fromJson(str, PacketInfoModel.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToaccid() {
        return toaccid;
    }

    public void setToaccid(String toaccid) {
        this.toaccid = toaccid;
    }

    public String getTogid() {
        return togid;
    }

    public void setTogid(String togid) {
        this.togid = togid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getBonus_type() {
        return bonus_type;
    }

    public void setBonus_type(int bonus_type) {
        this.bonus_type = bonus_type;
    }

    public int getBonus_num() {
        return bonus_num;
    }

    public void setBonus_num(int bonus_num) {
        this.bonus_num = bonus_num;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getExpire_num() {
        return expire_num;
    }

    public void setExpire_num(int expire_num) {
        this.expire_num = expire_num;
    }

    public int getRemnant_num() {
        return remnant_num;
    }

    public void setRemnant_num(int remnant_num) {
        this.remnant_num = remnant_num;
    }

    public String getRemnant_amount() {
        return remnant_amount;
    }

    public void setRemnant_amount(String remnant_amount) {
        this.remnant_amount = remnant_amount;
    }

    public String getBonus_desc() {
        return bonus_desc;
    }

    public void setBonus_desc(String bonus_desc) {
        this.bonus_desc = bonus_desc;
    }

    public double getMy_receive_amount() {
        return my_receive_amount;
    }

    public void setMy_receive_amount(double my_receive_amount) {
        this.my_receive_amount = my_receive_amount;
    }

    public String getSend_accid_name() {
        return send_accid_name;
    }

    public void setSend_accid_name(String send_accid_name) {
        this.send_accid_name = send_accid_name;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public String getSend_icon() {
        return send_icon;
    }

    public void setSend_icon(String send_icon) {
        this.send_icon = send_icon;
    }

    public String getReceive_accid_name() {
        return receive_accid_name;
    }

    public void setReceive_accid_name(String receive_accid_name) {
        this.receive_accid_name = receive_accid_name;
    }

    public List<HasManyDetailBody> getHas_many_detail() {
        return has_many_detail;
    }

    public void setHas_many_detail(List<HasManyDetailBody> has_many_detail) {
        this.has_many_detail = has_many_detail;
    }

    /**
     * Static nested, so Gson can create entries without an enclosing PacketInfoModel. Each item of
     * the has_many_detail array becomes one instance under the same name-matching rules.
     */
    public static class HasManyDetailBody {

        private int id;
        private int bonus_id;
        private String accid;
        private String amount;
        /**
         * receive_time is a long while the outer send_time is an int, so the two accept different
         * value ranges.
         */
        private long receive_time;
        private int best;
        private String receive_name;
        private String receive_icon;

        /**
         * Parses a single entry on its own, with the same null and error behaviour as
         * PacketInfoModel.objectFromData.
         */
        public static HasManyDetailBody objectFromData(String str) {

            return new Gson().fromJson(str, HasManyDetailBody.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBonus_id() {
            return bonus_id;
        }

        public void setBonus_id(int bonus_id) {
            this.bonus_id = bonus_id;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(long receive_time) {
            this.receive_time = receive_time;
        }

        public int getBest() {
            return best;
        }

        public void setBest(int best) {
            this.best = best;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public String getReceive_icon() {
            return receive_icon;
        }

        public void setReceive_icon(String receive_icon) {
            this.receive_icon = receive_icon;
        }
    }
}

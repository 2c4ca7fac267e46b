/*
 * Gson model for a JSON document with three summary values and a list of records, where each
 * record nests one more object. One fromJson call on the outer class builds the whole tree: the
 * top level fills the totals and the data list, each data element becomes a DataBody, and each
 * belongs_bonus object becomes a BelongsBonusBody. The default Gson used here maps JSON keys to
 * field names literally, so the snake_case field names are the wire format. Keys missing from the
 * JSON leave fields at Java defaults, zero or null. The setters only overwrite single fields
 * afterwards.
 */
package com.pelbenor.youyou.model;

import com.google.gson.Gson;

import java.util.List;

public class RedPacketModel {

    /**
     * The counts are ints, so a JSON number with a fraction or beyond int range makes the parse
     * fail.
     */
    private int total_records;
    /**
     * Kept as a String, so no arithmetic or rounding happens here, and callers parse it when they
     * need a number.
     */
    private String total_amount;
    private int total_king;
    /**
     * Null when the JSON has no data key; element order follows the JSON array order.
     */
    private List<DataBody> data;

    /**
     * Builds a fresh default Gson on each call and parses the whole document, nested records
     * included. Malformed JSON makes Gson throw JsonSyntaxException. A key whose JSON type clashes
     * with its field's type, such as text where an int is expected, fails the same way.
     */
    public static RedPacketModel objectFromData(String str) {

        return new Gson().fromJson(str, RedPacketModel.class);
    }

    public int getTotal_records() {
        return total_records;
    }

    public void setTotal_records(int total_records) {
        this.total_records = total_records;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public int getTotal_king() {
        return total_king;
    }

    public void setTotal_king(int total_king) {
        this.total_king = total_king;
    }

    public List<DataBody> getData() {
        return data;
    }

    public void setData(List<DataBody> data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create it without an enclosing RedPacketModel; there is one
     * instance per element of the data array.
     */
    public static class DataBody {
        private int id;
        private int bonus_id;
        private String accid;
        private String amount;
        /**
         * A long, so values above 2,147,483,647 parse; an int field would make Gson throw on them.
         */
        private long receive_time;
        private String receive_name;
        private String receive_icon;
        /**
         * Filled from the nested belongs_bonus JSON object during the same parse, or null when
         * that key is missing.
         */
        private BelongsBonusBody belongs_bonus;

        /**
         * Parses JSON holding a single data element on its own, with the same default Gson rules
         * as the outer parser.
         */
        public static DataBody objectFromData(String str) {

            return new Gson().fromJson(str, DataBody.class);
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

        public BelongsBonusBody getBelongs_bonus() {
            return belongs_bonus;
        }

        public void setBelongs_bonus(BelongsBonusBody belongs_bonus) {
            this.belongs_bonus = belongs_bonus;
        }

        /**
         * Also static, for the same Gson reason; it sits two levels down and is reached as
         * data[i].belongs_bonus.
         */
        public static class BelongsBonusBody {
            private int id;
            private String accid;
            private String toaccid;
            private String togid;
            /**
             * Like total_amount and DataBody.amount, this and remnant_amount are Strings, so every
             * amount in this model stays text while the counts around them are ints.
             */
            private String amount;
            private int is_pay;
            private int order_id;
            private int bonus_type;
            private int bonus_num;
            /**
             * send_time and expire_time are longs for the same range reason as receive_time.
             */
            private long send_time;
            private long expire_time;
            private int expire_num;
            private int remnant_num;
            private String remnant_amount;
            private String bonus_desc;
            private String send_accid_name;
            private int receive_num;
            private String send_icon;
            private String receive_accid_name;

            /**
             * Parses JSON holding just this nested object, apart from any enclosing record.
             */
            public static BelongsBonusBody objectFromData(String str) {

                return new Gson().fromJson(str, BelongsBonusBody.class);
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

            public long getSend_time() {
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
        }
    }

}

/*
 * Models a paged answer listing red envelopes: a total record count, a total amount as text, and a
 * data list of per-envelope records. objectFromData parses the whole answer with Gson, which
 * builds the nested DataBody list from the JSON array. DataBody.objectFromData parses a single
 * record on its own. Each field is filled only when its JSON key matches the field name exactly,
 * and no values are computed or cross-checked here.
 */
package com.pelbenor.youyou.bean.response;

import com.google.gson.Gson;

import java.util.List;

public class SendRedEnvelopeResponse {

    private int total_records;
    /**
     * Kept as a String so the sum keeps the server's decimal text; parse it before adding or
     * comparing.
     */
    private String total_amount;
    /**
     * Null when the JSON has no data key, so callers must check before iterating; an empty JSON
     * array gives an empty list instead.
     */
    private List<DataBody> data;

    public static SendRedEnvelopeResponse objectFromData(String str) {

        return new Gson().fromJson(str, SendRedEnvelopeResponse.class);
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

    public List<DataBody> getData() {
        return data;
    }

    public void setData(List<DataBody> data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can construct it directly without an enclosing
     * SendRedEnvelopeResponse instance.
     */
    public static class DataBody {
        private int id;
        private String accid;
        private String toaccid;
        private String togid;
        private String amount;//红包金额
        private int is_pay;//是否支付 0未支付 1支付 3支付中
        private int order_id;//订单id
        /**
         * send_time and expire_time are long, so a JSON timestamp beyond the int range, such as a
         * 13-digit millisecond value, parses without overflow.
         */
        private long send_time;//发送时间 时间戳
        private long expire_time;//过期时间 时间戳 0为不过期
        private String bonus_desc;//红包描述
        private int bonus_type;//1普通红包 2拼手气红包 3口令红包 [已删除]
        private int bonus_num;//红包数量
        private int remnant_num;//剩余数量 3个中剩余2个 1个--》 1
        private String remnant_amount;//剩下的钱
        /**
         * Because -1 marks an unsettled envelope rather than a count, code that sums or compares
         * expire_num must handle -1 first.
         */
        private int expire_num;//过期时剩下的红包数量(-1未结算)(没有领完的数量(目前单聊群聊都用这个)，已经退掉那部分。)
        private int receive_num;//未领取的红包数量 包括过期的(过期时，所有没有领取的红包)
        private String send_icon;//发送人头像
        private String send_accid_name;//发送人昵称
        private String receive_accid_name;//领取人昵称

        /**
         * Parses one envelope record alone, for JSON that holds a single object rather than the
         * full list answer. Malformed input throws JsonSyntaxException.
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


        /**
         * Passes through whatever code the server sent; only 0, 1 and 3 are described, and any
         * other value reaches the caller unchanged.
         */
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

        /**
         * Returns the raw type code; nothing here maps it to an enum or rejects the value 3 that
         * the field comment marks as deleted.
         */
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

        public void setExpire_time(int expire_time) {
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

        /**
         * Remaining money as text, paired with remnant_num. Both come straight from the server and
         * are never recomputed from amount or bonus_num.
         */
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

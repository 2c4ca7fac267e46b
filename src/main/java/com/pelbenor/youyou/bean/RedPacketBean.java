/*
 * Holds one record with send and receive times as boxed Longs, the amount and bonus_id as strings,
 * and int type and counter values. It has only private fields with plain accessors, so values come
 * through the setters or reflection-based filling.
 */
package com.pelbenor.youyou.bean;

public class RedPacketBean {

    /**
     * These are Long rather than long, so a time can be null; unboxing a null getter result into a
     * long throws NullPointerException.
     */
    private Long send_time;
    private Long receive_time;
    /**
     * amount stays text, so sums or comparisons need explicit parsing first.
     */
    private String amount;
    private String bonus_id;
    private int bonus_type;
    /**
     * already, unclaimed, expire and total_bonus_num are independent ints that each start at 0;
     * nothing here keeps them consistent with one another.
     */
    private int already;
    private int unclaimed;
    private int expire;
    private int total_bonus_num;

    public Long getSend_time() {
        return send_time;
    }

    public void setSend_time(Long send_time) {
        this.send_time = send_time;
    }

    public Long getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(Long receive_time) {
        this.receive_time = receive_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public int getBonus_type() {
        return bonus_type;
    }

    public void setBonus_type(int bonus_type) {
        this.bonus_type = bonus_type;
    }

    public int getAlready() {
        return already;
    }

    public void setAlready(int already) {
        this.already = already;
    }

    public int getUnclaimed() {
        return unclaimed;
    }

    public void setUnclaimed(int unclaimed) {
        this.unclaimed = unclaimed;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getTotal_bonus_num() {
        return total_bonus_num;
    }

    public void setTotal_bonus_num(int total_bonus_num) {
        this.total_bonus_num = total_bonus_num;
    }
}

/*
 * Serializable holder whose fields are all public Strings, so amounts and times stay text and
 * default Java serialization covers the whole object.
 */
package com.pelbenor.youyou.model;

import java.io.Serializable;

// 转账数据
public class TransferModel implements Serializable {
    public String id;
    public String log_sn; // 流水号
    public String change_type;
    public String accid;
    public String from_name; // 转账人
    public String to_accid;
    public String to_name; // 收款人
    public String amount; // 转账金额
    public String change_desc;
    public String add_time; // 转账时间
    public String received_time; // 收款时间
    public String expire_time; // 转账过期时间
    public String is_expire; // 是否过期
    public String is_status; // 状态
    public String messageId;
}

/*
 * Holds the two fields read out of an Alipay payV2 result map; a key missing from the map leaves
 * its getter returning null.
 */
package com.pelbenor.youyou.utils.pay;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果："resultStatus"（9000 为成功）与 "memo"
 */
public class PayResult {

    private final String resultStatus;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}

/*
 * Builds the signed parameter map for an API request. Entries with a non-empty key are sorted by
 * key and joined as key=value pairs with '&'. The result is hashed together with an MD5 of the
 * current timestamp and a fixed secret string. The returned map holds the kept parameters plus
 * timestamp, nonce and sign, and the caller sends it in place of its own map.
 */
package com.pelbenor.youyou.utils;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

/**
 * api 接口签名工具
 */
public class ApiSignUtils {

    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();

        // Uses natural String order, so keys sort case-sensitively with uppercase before
        // lowercase; a null key throws NullPointerException when the TreeMap compares it.
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        };

        Map<String, String> sortMap = new TreeMap<>(comparator);
        StringBuilder params_md5 = new StringBuilder();
        if (params != null && params.size() > 0) {
            sortMap.putAll(params);//所有参数按首字母排序
            for (Map.Entry<String, String> entry : sortMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // Example: {b=2, a=1} builds "a=1&b=2&". Entries with an empty key are left
                    // out of both the string and the returned map, and a null value is appended as
                    // "null".
                    params_md5.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        //所有请求参数 key= &key2=
        String query = "";
        if (params_md5.length() > 0) {
            // Drops the trailing '&'. With no usable parameters the query stays empty, and the
            // sign depends only on the timestamp.
            query = params_md5.substring(0, params_md5.length() - 1);
        }
        String timestamp = DateUtils.nowInSeconds();
        // sign = md5(query + md5(timestamp + secret)), so the receiver must rebuild the same
        // sorted query and use this exact timestamp string to check it.
        String sign = EncryptUtils.md5(query + EncryptUtils.md5(timestamp + "API_SECRET_PLACEHOLDER"));
        // Mixes the timestamp, a random int and a random UUID, so two calls within the same second
        // still get different nonces.
        String nonce = EncryptUtils.md5(timestamp + RandomUtils.randomInt(1000) + UUID.randomUUID().toString());

        map.put("timestamp", timestamp);
        map.put("nonce", Objects.requireNonNull(nonce));
        map.put("sign", Objects.requireNonNull(sign));

        return map;

    }
}

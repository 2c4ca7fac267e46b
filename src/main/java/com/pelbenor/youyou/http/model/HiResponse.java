package com.pelbenor.youyou.http.model;

import java.io.Serializable;

/**
 * Envelope of every API reply: {"code","msg","data"}. Code 200 means success; msg is shown to the
 * user either way. Serializable because OkGo caches parsed bodies.
 */
public class HiResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}

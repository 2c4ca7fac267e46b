/*
 * Carries a status code and message, and toHiResponse copies both public fields into a new
 * HiResponse on each call.
 */
package com.pelbenor.youyou.http.model;

import java.io.Serializable;

public class ResultResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    public HiResponse toHiResponse() {
        HiResponse tHiResponse = new HiResponse();
        tHiResponse.code = this.code;
        tHiResponse.msg = this.msg;
        return tHiResponse;
    }
}

/*
 * Carries the two string extras that CallReceiver posts; either can be null.
 */
package com.pelbenor.youyou.receiver.event;

public class CallEvent {
    // 音视频呼叫通知
    public String from;
    public String type;

    public CallEvent(String from, String type) {
        this.from = from;
        this.type = type;
    }
}

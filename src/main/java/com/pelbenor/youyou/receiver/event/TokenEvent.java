/*
 * Holds one token string, stored unchanged as passed.
 */
package com.pelbenor.youyou.receiver.event;

public class TokenEvent {
    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}

/*
 * Holds one key string, assigned as passed with no validation.
 */
package com.pelbenor.youyou.receiver.event;

public class KeyEvent2 {
    public String key;

    public KeyEvent2(String key) {
        this.key = key;
    }
}

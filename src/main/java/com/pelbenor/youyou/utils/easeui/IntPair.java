/*
 * Holds two int values assigned once in the constructor, with no accessors.
 */
package com.pelbenor.youyou.utils.easeui;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

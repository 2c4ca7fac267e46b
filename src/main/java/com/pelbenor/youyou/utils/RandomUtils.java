/*
 * Draws ints from one shared Random; a bound of 0 or less makes nextInt throw
 * IllegalArgumentException.
 */
package com.pelbenor.youyou.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A random int from 0 to bound - 1.
     */
    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }
}

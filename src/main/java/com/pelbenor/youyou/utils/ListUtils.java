/*
 * Null-tolerant emptiness checks for any Collection, with isNotEmpty the exact negation of
 * isEmpty.
 */
package com.pelbenor.youyou.utils;

import java.util.Collection;

/**
 * 集合判空
 */
public class ListUtils {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}

/*
 * Wraps varargs in a resizable ArrayList. The fixed-size list from Arrays.asList is copied, so add
 * and remove work on the result.
 */
package com.kwai.middleware.azeroth.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils {
    /**
     * A modifiable list holding the array's elements in order.
     */
    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}

/*
 * Null-tolerant emptiness check: true for null or zero length, while whitespace-only strings count
 * as non-empty.
 */
package com.prilelio.v20240815.utils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

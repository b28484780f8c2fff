/*
 * Treats null and a zero-length string as empty; a string of only spaces counts as non-empty.
 */
package com.raldeto.maiysdk.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

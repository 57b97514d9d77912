/*
 * Tests any CharSequence for emptiness without failing on null, so callers need no separate null
 * check.
 */
package com.syrenex.lib.utilscode;

/**
 * Description: 字符串工具
 */
public final class StringUtils {

    /**
     * null or length 0; blank text such as " " is not empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

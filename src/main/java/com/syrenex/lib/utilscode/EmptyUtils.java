package com.syrenex.lib.utilscode;

/**
 * Description: 判空工具
 */
public final class EmptyUtils {

    /**
     * null or an empty text is empty; any other object (a number, a bean) is not.
     */
    public static boolean isEmpty(Object obj) {
        return obj instanceof CharSequence ? StringUtils.isEmpty((CharSequence) obj) : obj == null;
    }
}

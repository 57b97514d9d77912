package com.syrenex.lib.utilscode;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Description: 判空工具
 */
public final class EmptyUtils {

    /**
     * null, an empty text, collection, map or array is empty; any other object (a number, a bean)
     * is not.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }
}

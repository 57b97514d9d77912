package com.syrenex.lib.util;

/**
 * Description: json 解析出的 bean 字段可能为 null：转为文本，或在为 null 时取默认值
 */
public final class ValueUtils {

    /**
     * null stays null; anything else goes through String.valueOf.
     */
    public static String asString(Object value) {
        return asStringOrDefault(value, null);
    }

    public static String asStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static Integer asInteger(Integer value, Integer defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static Long asLong(Long value, Long defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static Boolean asBoolean(Boolean value, Boolean defaultValue) {
        return value == null ? defaultValue : value;
    }
}

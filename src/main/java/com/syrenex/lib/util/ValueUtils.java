package com.syrenex.lib.util;

import java.math.BigDecimal;

/**
 * Description: 把 json 解析出的值（可能为 null、数字或字符串）转换为需要的类型
 */
public final class ValueUtils {

    /**
     * null stays null; anything else goes through String.valueOf.
     */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String asStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * A number is narrowed, a numeric string ("3", "3.0") is parsed; null or anything unreadable
     * gives defaultValue.
     */
    public static Integer asInteger(Object value, Integer defaultValue) {
        BigDecimal number = asNumber(value);
        return number == null ? defaultValue : Integer.valueOf(number.intValue());
    }

    public static Long asLong(Object value, Long defaultValue) {
        BigDecimal number = asNumber(value);
        return number == null ? defaultValue : Long.valueOf(number.longValue());
    }

    /**
     * A Boolean is returned as is and a string is read with Boolean.parseBoolean.
     */
    public static Boolean asBoolean(Object value, Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.valueOf((String) value) : defaultValue;
    }

    private static BigDecimal asNumber(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

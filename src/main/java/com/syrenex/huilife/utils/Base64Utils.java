/*
 * Thin wrapper over android.util.Base64 used by both cipher helpers; encode never inserts line
 * breaks, so ciphertext goes into a request body as a single line.
 */
package com.syrenex.huilife.utils;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Utils {

    /**
     * 编码为不换行的 Base64 文本
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解码，文本中的换行（如分行书写的密钥）会被忽略
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}

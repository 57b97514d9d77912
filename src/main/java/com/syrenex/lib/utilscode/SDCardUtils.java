/*
 * Checks external storage by comparing the platform's state string with MEDIA_MOUNTED; read-only,
 * removed or unmounted storage gives false.
 */
package com.syrenex.lib.utilscode;

import android.os.Environment;

/**
 * Description: SD 卡工具
 */
public final class SDCardUtils {

    /**
     * True when external storage is mounted read-write.
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

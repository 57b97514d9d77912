package com.syrenex.lib.utilscode;

import android.content.res.Resources;

/**
 * Description: 单位转换工具
 */
public final class ConvertUtils {

    /**
     * Rounded to the nearest pixel, using the system display density.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

package com.syrenex.lib.utilscode;

import android.content.res.Resources;

/**
 * Description: 状态栏、导航栏工具
 */
public final class BarUtils {

    /**
     * The system's navigation_bar_height dimension, 0 when the platform has none.
     */
    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId != 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}

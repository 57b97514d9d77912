/*
 * Converts dp to pixels using the current screen density; dpToPx is an alias.
 */
package com.syrenex.huilife.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 1.5dp at density 3 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}

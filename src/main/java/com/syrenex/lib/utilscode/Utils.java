/*
 * Keeps the application context in one static field for the other utilities; getContext returns
 * null until init has run.
 */
package com.syrenex.lib.utilscode;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Description: 保存应用上下文，供其它工具类使用；须在 Application.onCreate 中调用 init
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Keeps the application context only, so no activity is held.
     */
    public static void init(Context context) {
        // context must not be null, and a second init replaces the stored context.
        Utils.context = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}

package com.syrenex.lib.utilscode;

import android.util.Log;

/**
 * Description: 日志工具，可通过 Builder 关闭日志或设置全局 tag
 */
public final class LogUtils {
    private static boolean logSwitch = true;
    private static String globalTag = "LogUtils";

    /**
     * Each setter takes effect at once; there is no build step.
     */
    public static class Builder {
        public Builder setLogSwitch(boolean logSwitch) {
            LogUtils.logSwitch = logSwitch;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }
    }

    public static void d(Object msg) {
        d(globalTag, msg);
    }

    public static void d(String tag, Object msg) {
        if (logSwitch) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (logSwitch) {
            Log.e(globalTag, String.valueOf(msg));
        }
    }
}

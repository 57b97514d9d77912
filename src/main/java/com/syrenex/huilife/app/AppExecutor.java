/*
 * Runs commands on one shared thread pool that is created lazily through the holder-class idiom.
 */
package com.syrenex.huilife.app;

import com.syrenex.lib.utilscode.ThreadPoolUtils;

public final class AppExecutor {

    private static ThreadPoolUtils getPool() {
        return ExecutorHolder.pool;
    }

    public static void execute(Runnable command) {
        getPool().execute(command);
    }

    private static class ExecutorHolder {
        /**
         * The JVM initializes this holder class only when getPool is first called, which delays
         * creating the pool and makes it happen once.
         */
        private static ThreadPoolUtils pool = new ThreadPoolUtils(0, 8);
    }

}

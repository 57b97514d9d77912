package com.syrenex.lib.utilscode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 线程池工具
 */
public final class ThreadPoolUtils {
    public static final int FIXED_THREAD = 0;
    public static final int CACHED_THREAD = 1;
    public static final int SINGLE_THREAD = 2;

    private final ExecutorService exec;

    /**
     * @param type FIXED_THREAD (size threads), CACHED_THREAD or SINGLE_THREAD; size is used by
     *             FIXED_THREAD only
     */
    public ThreadPoolUtils(int type, int size) {
        switch (type) {
            case CACHED_THREAD:
                exec = Executors.newCachedThreadPool();
                break;
            case SINGLE_THREAD:
                exec = Executors.newSingleThreadExecutor();
                break;
            default:
                exec = Executors.newFixedThreadPool(size);
                break;
        }
    }

    public void execute(Runnable command) {
        exec.execute(command);
    }
}

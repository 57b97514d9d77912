/*
 * Wraps one fixed-size executor per instance and forwards tasks to it.
 */
package com.syrenex.lib.utilscode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 线程池工具
 */
public final class ThreadPoolUtils {
    private final ExecutorService exec;

    /**
     * @param type 线程池类型，只用到固定大小的（0）
     * @param size 线程数
     */
    public ThreadPoolUtils(int type, int size) {
        // type is ignored, and a size below 1 makes newFixedThreadPool throw
        // IllegalArgumentException.
        exec = Executors.newFixedThreadPool(size);
    }

    public void execute(Runnable command) {
        exec.execute(command);
    }
}

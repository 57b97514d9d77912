/*
 * Callback with one no-argument method, invoked when a task has finished.
 */
package com.syrenex.lib.base;

/**
 * Description: 任务结束完成监听对象
 */
public interface CompleteListener {
    void onComplete();
}

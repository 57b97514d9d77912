/*
 * Listener told when an image download starts and when it finishes.
 */
package com.syrenex.lib.image.callback;

/**
 * Description: 实现ImageLoaderInterface.downloadImage回调的接口，用于监听下载开始和结束
 */
public interface LoadStateListener {
    void onStart();

    void onFinish();
}

/*
 * Receives a loaded Bitmap with its size. onError does nothing by default, so overriding it is
 * optional.
 */
package com.syrenex.lib.image.callback;

import android.graphics.Bitmap;

/**
 * Description: 实现ImageLoaderInterface.loadBitmap回调的接口,通过它获得加载的图片
 */
public abstract class BitmapCallback {
    public abstract void onBitmapLoaded(Bitmap bitmap, int width, int height);

    public void onError(Throwable e) {
    }
}

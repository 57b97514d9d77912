/*
 * A lazily created singleton that exposes the Glide helpers inherited from GlideImageLoader under
 * the app's own method names, and is also the image loader handed to ImagePicker. Most methods
 * only forward to an inherited helper. The cache methods decide which thread the work runs on. The
 * no-argument clearMemoryCache that ImagePicker requires falls back to the application context.
 */
package com.syrenex.huilife.utils.imgloader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrenex.huilife.utils.imgloader.impl.GlideImageLoader;
import com.syrenex.lib.base.BaseApplication;
import com.syrenex.lib.image.callback.BitmapCallback;

import java.io.File;

/**
 * 应用的图片加载入口（Glide），也作为 ImagePicker 的图片加载器
 */
public class ImageLoader extends GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    private static ImageLoader instance;

    /**
     * The method is synchronized, so two threads asking for the instance at the same moment cannot
     * both create one. Once created, the instance is kept for the life of the process.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 与 Activity / Fragment 生命周期一致的 RequestManager
     */
    public RequestManager getRequestManager(Object owner) {
        return requestManagerFor(owner);
    }

    public void loadImage(String url, ImageView imageView) {
        loadUrlInto(url, imageView);
    }

    public void loadImageNotCache(RequestManager requestManager, String url, ImageView imageView) {
        loadImageNoCache(requestManager, url, imageView);
    }

    /**
     * 加载图片，得到的 Bitmap 交给 callback
     */
    public void loadImageWithCall(RequestManager requestManager, String url, BitmapCallback callback) {
        preloadImage(requestManager, url, callback);
    }

    /**
     * 清除磁盘缓存：GlideImageLoader.clearDiskCacheInBackground 做的就是这件事（Glide 要求在子线程执行，主线程调用时另开线程）
     */
    public void clearDiskCache(Context context) {
        clearDiskCacheInBackground(context);
    }

    /**
     * 清除内存缓存，Glide 要求在主线程执行
     */
    public void clearMemoryCache(final Context context) {
        // The check compares the current thread's looper with the main one. From a worker thread
        // the clear is only posted, so it has not happened yet when this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearMemory();
                }
            });
        }
    }

    /**
     * ImagePicker 显示本地图片
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is wrapped in a File, so it must be a filesystem path, not a URL. The request
        // is tied to the activity's lifecycle through requestManagerFor.
        requestManagerFor(activity)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // ImagePicker passes no context, so the application context from BaseApplication is used.
        clearMemoryCache(BaseApplication.getAppContext());
    }
}

/*
 * Glide module that tunes Glide's global settings and sends its URL loads through OkHttp. Glide
 * calls applyOptions while building its singleton, to set the view tag id, decode format, disk
 * cache and memory sizes. It calls registerComponents afterwards, which replaces the
 * GlideUrl-to-stream loader with OkHttpUrlLoader.Factory.
 */
package com.syrenex.huilife.utils.imgloader.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.syrenex.huilife.R;
import com.syrenex.lib.base.BaseApplication;
import com.syrenex.lib.utilscode.SDCardUtils;

import java.io.InputStream;

/**
 * OkHttp作为Glide的网络层
 */

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        int memoryCacheSize;

        // Glide keeps its request on target views under this id, so the views' plain tag stays
        // free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        // isLowRamDevice needs API 19; older devices keep the builder's default format.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isLowRamDevice = activityManager.isLowRamDevice();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, but has no alpha.
            glideBuilder.setDecodeFormat(isLowRamDevice ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        }

        // The disk cache is capped at 250 MiB (262,144,000 bytes) whether it sits under external
        // storage at BaseApplication.imageDirPath or in internal cache.
        if(SDCardUtils.isSDCardEnable()){
            glideBuilder.setDiskCache(new ExternalCacheDiskCacheFactory(context, BaseApplication.imageDirPath, 250 * 1024 * 1024));
        }else{
            glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", 250 * 1024 * 1024));
        }

        // One eighth of the heap limit, e.g. 32 MiB for a 256 MiB maxMemory; cache and pool each
        // get this much, a quarter of the heap together.
        memoryCacheSize = (int)Runtime.getRuntime().maxMemory() / 8;
        glideBuilder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        glideBuilder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}

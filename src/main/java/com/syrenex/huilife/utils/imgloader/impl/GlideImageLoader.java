/*
 * Adapts Glide to the ImageLoaderInterface contract by turning a url, placeholder ids or
 * ImageParams into Glide requests that end in an ImageView or a BitmapCallback. The RequestManager
 * overloads narrow step by step to loadImageWithOptions or loadImageNoCacheWithOptions, filling in
 * missing placeholder and error ids on the way. The interface overrides instead go through
 * buildRequest, which picks a manager through requestManagerFor and applies size, scale and cache
 * settings. A CircleImageView target is usually fed a Bitmap that a custom target wraps in a
 * circular drawable. The remaining methods copy a downloaded image to external storage, clear
 * Glide's caches with regard to the calling thread, and measure the disk cache; the class keeps no
 * fields, so calls share only Glide's own singleton state.
 */
package com.syrenex.huilife.utils.imgloader.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.syrenex.huilife.utils.imgloader.glide.CircleTransformation;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.image.callback.BitmapCallback;
import com.syrenex.lib.image.callback.LoadStateListener;
import com.syrenex.lib.image.loader.ImageLoaderInterface;
import com.syrenex.lib.utilscode.FileUtils;
import com.syrenex.lib.utilscode.ImageUtils;
import com.syrenex.lib.utilscode.SDCardUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ImageLoaderInterface backed by Glide. In most methods a CircleImageView is loaded as a Bitmap and
 * shown through a circular RoundedBitmapDrawable, while other views receive the request directly.
 */
public class GlideImageLoader implements ImageLoaderInterface {

    /**
     * Passes 0 as the placeholder id, which the next overload also reuses as the error id, so an
     * empty url here leaves the view with setImageResource(0).
     */
    public void loadImage(RequestManager requestManager, final String url, ImageView imageView) {
        loadImage(requestManager, url, 0, imageView);
    }

    public void loadImage(RequestManager requestManager, final String url, int loadingResId, ImageView imageView) {
        // Reuses loadingResId as errorResId, so a failed load shows the same drawable that was
        // shown while loading.
        loadImage(requestManager, url, loadingResId, loadingResId, imageView);
    }

    public void loadImage(RequestManager requestManager, final String url, int loadingResId, int errorResId, ImageView imageView) {
        // The circle flag comes from the view's class: for a CircleImageView it is true and
        // centerCrop is added, for any other ImageView it is false and no crop is requested.
        loadImageWithOptions(requestManager, url, loadingResId, errorResId, imageView, imageView instanceof CircleImageView);
    }

    public void loadImageWithOptions(RequestManager requestManager, final String url, int loadingResId, int errorResId, final ImageView imageView, boolean isCircle) {
        // A null or empty url never reaches Glide; the view gets loadingResId at once, not
        // errorResId.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(loadingResId);
        } else {
            // The branch is picked by the view's class, not by isCircle, so isCircle only decides
            // whether centerCrop is applied; a plain ImageView with isCircle true gets a cropped
            // but square image.
            if (imageView instanceof CircleImageView) {
                // asBitmap is needed because setResource below wraps the result in a
                // RoundedBitmapDrawable, which is built from a Bitmap rather than an arbitrary
                // Drawable; DiskCacheStrategy.ALL caches both the source and the transformed
                // result on disk.
                BitmapRequestBuilder<String, Bitmap> bitmapRequest = requestManager.load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(loadingResId)
                        .error(errorResId);
                if (isCircle) {
                    bitmapRequest.centerCrop();
                }
                // The anonymous target replaces the default setResource so the decoded bitmap is
                // shown through a circular drawable instead of being set directly; it captures
                // imageView, which is why that parameter is final.
                bitmapRequest.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                        // setCircular(true) sets the corner radius to half the shorter side, so a
                        // 200x120 bitmap is drawn with a 60 pixel radius.
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
            } else {
                // Other views keep Glide's default drawable request and are handed the ImageView
                // directly, with crossFade fading the image in over the placeholder.
                DrawableRequestBuilder<String> drawableRequest = requestManager.load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .placeholder(loadingResId)
                        .error(errorResId);
                if (isCircle) {
                    drawableRequest.centerCrop();
                }
                drawableRequest.into(imageView);
            }
        }
    }

    public void loadImageNoCache(RequestManager requestManager, final String url, ImageView imageView) {
        loadImageNoCache(requestManager, url, 0, imageView);
    }

    /**
     * Same defaulting as the cached overloads: a missing error id takes the placeholder's value.
     */
    public void loadImageNoCache(RequestManager requestManager, final String url, int loadingResId, ImageView imageView) {
        loadImageNoCache(requestManager, url, loadingResId, loadingResId, imageView);
    }

    public void loadImageNoCache(RequestManager requestManager, final String url, int loadingResId, int errorResId, ImageView imageView) {
        // As with loadImage, the circle flag follows whether the view is a CircleImageView.
        loadImageNoCacheWithOptions(requestManager, url, loadingResId, errorResId, imageView, imageView instanceof CircleImageView);
    }

    public void loadImageNoCacheWithOptions(RequestManager requestManager, final String url, int loadingResId, int errorResId, final ImageView imageView, boolean isCircle) {
        // Empty urls are resolved locally with the placeholder, so no uncached request is made for
        // them.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(loadingResId);
        } else {
            if (imageView instanceof CircleImageView) {
                // DiskCacheStrategy.NONE together with skipMemoryCache(true) means neither cache
                // is read or written, so each call fetches the url again.
                BitmapRequestBuilder<String, Bitmap> bitmapRequest = requestManager.load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(loadingResId)
                        .error(errorResId);
                if (isCircle) {
                    bitmapRequest.centerCrop();
                }
                bitmapRequest.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
            } else {
                // The non-circle path skips both caches as well, and unlike the cached variant
                // makes no crossFade call.
                DrawableRequestBuilder<String> drawableRequest = requestManager.load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(loadingResId)
                        .error(errorResId);
                if (isCircle) {
                    drawableRequest.centerCrop();
                }
                drawableRequest.into(imageView);
            }
        }
    }

    /**
     * Activity is tested before the Context fallback because an Activity is itself a Context; any
     * object that is neither Activity nor support Fragment is cast to Context, so another type
     * throws ClassCastException.
     */
    public RequestManager requestManagerFor(Object obj) {
        if (obj instanceof Activity) {
            return Glide.with((Activity) obj);
        } else if (obj instanceof Fragment) {
            return Glide.with((Fragment) obj);
        } else {
            return Glide.with((Context) obj);
        }
    }

    /**
     * The request is not bound to a view; the result only reaches the caller through the
     * SimpleTarget, and it keeps DiskCacheStrategy.ALL so later loads of the same url can hit the
     * disk cache.
     */
    public void preloadImage(RequestManager requestManager, String url, final BitmapCallback callback) {
        ((DrawableTypeRequest) requestManager.load(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideBitmapDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // callback may be null; the failure is then only passed on to the
                        // superclass.
                        if (callback != null) {
                            callback.onError(e);
                        }
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                        // Only a drawable carrying a non-null bitmap is reported, with the
                        // drawable's intrinsic width and height; when any check fails the callback
                        // receives neither onBitmapLoaded nor onError.
                        if (resource != null && resource.getBitmap() != null && callback != null) {
                            callback.onBitmapLoaded(resource.getBitmap(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                    }
                });
    }

    /**
     * Same flow as preloadImage, but with both memory and disk caching turned off for this
     * request.
     */
    public void preloadImageNoCache(RequestManager requestManager, String url, final BitmapCallback callback) {
        ((DrawableTypeRequest) requestManager.load(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GlideBitmapDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // As in preloadImage, a null callback leaves the error with the superclass
                        // alone.
                        if (callback != null) {
                            callback.onError(e);
                        }
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                        // Same guard as the cached preload: a missing bitmap or callback produces
                        // no call.
                        if (resource != null && resource.getBitmap() != null && callback != null) {
                            callback.onBitmapLoaded(resource.getBitmap(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                    }
                });
    }

    @Override
    public void loadUrlInto(String url, ImageView imageView) {
        // Delegates with default params, so size and scale come from ImageParams.createDefault and
        // caching stays on.
        loadWithOptions(url, ImageLoaderInterface.ImageParams.createDefault(), imageView);
    }

    @Override
    public void loadWithOptions(String url, ImageLoaderInterface.ImageParams options, final ImageView imageView) {
        // Both branches add thumbnail(0.1f), which first loads the same image at a tenth of the
        // target size; a 200x200 view shows a 20x20 version until the full one arrives.
        if (imageView instanceof CircleImageView) {
            // The view's own context is handed to buildRequest, so when it is an Activity the
            // request follows that Activity's lifecycle.
            buildRequest(imageView.getContext(), url, options, false)
                    .asBitmap()
                    .centerCrop()
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        }
                    });
        } else {
            // Non-circle views get the request directly with crossFade and the same tenth-size
            // thumbnail.
            buildRequest(imageView.getContext(), url, options, false)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    @Override
    public void preloadImage(Context context, String url, ImageLoaderInterface.ImageParams options, final ImageView imageView, int maxWidth, int maxHeight) {
        // The manager comes from the context argument rather than from the view, and
        // override(maxWidth, maxHeight) is called after buildRequest has applied any size from
        // options.
        if (imageView instanceof CircleImageView) {
            buildRequest(context, url, options, false)
                    .asBitmap()
                    .override(maxWidth, maxHeight)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        }
                    });
        } else {
            // Plain views get the same explicit size limit and a crossFade instead of the circular
            // wrapper.
            buildRequest(context, url, options, false)
                    .override(maxWidth, maxHeight)
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public void loadWithoutCache(String url, ImageLoaderInterface.ImageParams options, ImageView imageView) {
        // withoutCache true only makes buildRequest skip the memory cache; the disk strategy it
        // sets is still ALL, and there is no CircleImageView branch, so circle views receive the
        // drawable unwrapped.
        buildRequest(imageView.getContext(), url, options, true)
                .crossFade()
                .into(imageView);
    }


    @Override
    public void loadThumbnail(String url, ImageLoaderInterface.ImageParams options, final ImageView imageView) {
        // A CircleImageView takes the same circular bitmap path as loadWithOptions, without a
        // thumbnail pass.
        if (imageView instanceof CircleImageView) {
            buildRequest(imageView.getContext(), url, options, false)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        }
                    });
        } else {
            // Other views are rounded by CircleTransformation built from the view's context, and
            // dontAnimate shows the result without a fade.
            buildRequest(imageView.getContext(), url, options, false)
                    .transform(new CircleTransformation(imageView.getContext()))
                    .dontAnimate()
                    .centerCrop()
                    .into(imageView);
        }
    }

    @Override
    public void loadWithSize(String url, ImageLoaderInterface.ImageParams options, ImageView imageView, int width, int height) {
        // width and height go to CircleTransformation, not to override; approximate() uses Glide's
        // AT_LEAST downsampling, so the decoded bitmap can be larger than the requested size.
        buildRequest(imageView.getContext(), url, options, false)
                .asBitmap()
                .centerCrop()
                .transform(new CircleTransformation(imageView.getContext(), width, height))
                .approximate()
                .into(imageView);
    }

    @Override
    public void loadBitmap(Context context, String url, ImageLoaderInterface.ImageParams options, final BitmapCallback callback) {
        // Only the callback receives the result; buildRequest's cache settings apply, so memory
        // and disk caches are both used.
        buildRequest(context, url, options, false)
                .crossFade()
                .into(new SimpleTarget<GlideBitmapDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                        // Reports the bitmap with its intrinsic size only when resource, bitmap
                        // and callback are all present.
                        if (resource != null && resource.getBitmap() != null && callback != null) {
                            callback.onBitmapLoaded(resource.getBitmap(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                    }
                });
    }

    @Override
    public void preloadBitmap(Context context, String url, ImageLoaderInterface.ImageParams options, final BitmapCallback callback) {
        // skipMemoryCache and DiskCacheStrategy.NONE are applied after buildRequest, so they
        // replace the ALL strategy it set and the load bypasses both caches.
        buildRequest(context, url, options, false)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade()
                .into(new SimpleTarget<GlideBitmapDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                        if (resource != null && resource.getBitmap() != null && callback != null) {
                            // Same reporting rule as loadBitmap: nothing is sent when the bitmap
                            // or the callback is missing.
                            callback.onBitmapLoaded(resource.getBitmap(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                    }
                });
    }

    /**
     * Every options-driven load goes through here. Null options fall back to the defaults; width
     * and height size the request, and -1 in both leaves the size to the target. The object is
     * handed to requestManagerFor, so an Activity context yields an Activity-bound manager and any
     * other Context yields the plain one.
     */
    private DrawableTypeRequest buildRequest(Object object, String url, ImageLoaderInterface.ImageParams options, boolean withoutCache) {
        // object can be any Context, including an Activity or a view's context, and is resolved to
        // a manager by requestManagerFor.
        DrawableTypeRequest<String> request = requestManagerFor(object).load(url);
        // The null case is handled by reassigning the parameter, so every later step can read
        // options without further checks.
        if (options == null) {
            options = ImageLoaderInterface.ImageParams.createDefault();
        }
        // The override is skipped only when both sides are -1; width 300 with height -1 becomes
        // override(300, SIZE_ORIGINAL).
        if (options.width != -1 || options.height != -1) {
            // Glide sizes both sides at once; a side left at -1 keeps the original size.
            request.override(options.width == -1 ? Target.SIZE_ORIGINAL : options.width,
                    options.height == -1 ? Target.SIZE_ORIGINAL : options.height);
        }
        // Only CENTER_CROP and FIT_CENTER change the request; a null scaleType or any other value
        // keeps Glide's default transformation.
        if (options.scaleType != null) {
            switch (options.scaleType) {
                case CENTER_CROP:
                    request.centerCrop();
                    break;
                case FIT_CENTER:
                    request.fitCenter();
                    break;
                default:
                    break;
            }
        }
        // withoutCache affects the memory cache only; the disk strategy set just after applies in
        // every case.
        if (withoutCache) {
            request.skipMemoryCache(true);
        }
        // Callers that need no disk caching change this after buildRequest returns, as
        // preloadBitmap does.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        return request;
    }

    @Override
    public void downloadImage(final Context context, final String url, final String path,
                              final String name, final LoadStateListener listener) {
        // Without external storage or with an empty url Glide is never called, and the listener
        // only gets onFinish.
        if (SDCardUtils.isSDCardEnable() && !TextUtils.isEmpty(url)) {
            InputStream in = null;
            OutputStream out = null;
            // get() blocks the calling thread until Glide has the file, so this method belongs on
            // a background thread; any exception it throws lands in the catch below and ends with
            // onFinish.
            try {
                // Integer.MIN_VALUE requests the original size
                File cacheFile = requestManagerFor(context)
                        .load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                // The file Glide returns lives in its own cache, so it is copied, which leaves the
                // cache entry intact.
                if (cacheFile != null && cacheFile.exists()) {
                    // 在SD卡上创建文件夹
                    File dir = new File(path);
                    // mkdirs also creates the missing parents of path.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The target name is name plus the suffix ImageUtils.getImageType derives from
                    // the cached file; a file already at that path is overwritten by the
                    // FileOutputStream.
                    File file = new File(dir,
                            name + ImageUtils.getImageType(cacheFile.getAbsolutePath()));
                    in = new FileInputStream(cacheFile);
                    out = new FileOutputStream(file);
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] b = new byte[1024];
                    int len = 0;
                    while ((len = in.read(b)) > 0) {
                        out.write(b, 0, len);
                    }
                    // 刷新相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scanner broadcast carries a file Uri for the new copy, so the media
                    // store can pick it up.
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    // The successful copy is the only path that calls onStart; the missing-file,
                    // exception and no-storage paths each call onFinish instead.
                    listener.onStart();
                } else {
                    listener.onFinish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                listener.onFinish();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            listener.onFinish();
        }
    }

    @Override
    public void clearDiskCacheInBackground(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread caller gets
            // a new thread while any other caller is blocked until the cache is cleared.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearMemoryOnMainThread(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 磁盘缓存大小
     */
    @Override
    public String getCacheSize(Context context) {
        // Measures the directory returned by Glide.getPhotoCacheDir for the application context. Any
        // exception is logged, and an empty string is returned instead of a size.
        try {
            // Uses the application context so the measured directory is the same whichever
            // Activity or view context is passed in.
            return FileUtils.getDirSize(Glide.getPhotoCacheDir(context.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void loadResource(Context context, int resourceId) {
        // The manager is chosen by requestManagerFor from the given context, and the resource id
        // goes to Glide's integer load overload.
        requestManagerFor(context).load(resourceId);
    }


}

package com.syrenex.lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.syrenex.lib.image.callback.BitmapCallback;
import com.syrenex.lib.image.callback.LoadStateListener;

/**
 * Description: 图片加载
 */
public interface ImageLoaderInterface {
    /**
     * 根据url加载图片
     *
     * @param url 图片url
     * @param iv  展示图片载体
     */
    void loadUrlInto(String url, ImageView iv);

    /**
     * 加载原图
     *
     * @param resId 资源id
     */
    void loadResource(Context context, int resId);

    /**
     * 自行设置配置参数加载图片
     *
     * @param url    图片链接
     * @param params 自定义图片加载参数
     * @param iv     展示载体
     */
    void loadWithOptions(String url, ImageParams params, ImageView iv);

    /**
     * 加载缩略图
     *
     * @param url    图片地址
     * @param params 图片加载参数
     * @param iv     展示载体
     */
    void loadThumbnail(String url, ImageParams params, ImageView iv);

    /**
     * 指定大小给定图片
     *
     * @param url    图片地址
     * @param params 图片加载参数
     * @param iv     展示载体
     * @param width  宽度
     * @param height 高度
     */
    void loadWithSize(String url, ImageParams params, ImageView iv, int width, int height);

    /**
     * 加载图片,指定显示宽高,以及加载源(网络和本地),和加载状态码
     *
     * @param context  上下文
     * @param url      图片地址
     * @param params   图片加载参数
     * @param callback 回调接口
     */
    void loadBitmap(Context context, String url, ImageParams params, final BitmapCallback callback);

    /**
     * 加载图片不缓存
     *
     * @param url    图片地址
     * @param params 图片加载参数
     * @param iv     展示载体
     */
    void loadWithoutCache(String url, ImageParams params, ImageView iv);

    /**
     * 预加载图片,通过回调获得加载的图片
     *
     * @param context  上下文
     * @param url      图片地址
     * @param params   图片加载参数
     * @param callback 回调接口
     */
    void preloadBitmap(Context context, String url, ImageParams params, BitmapCallback callback);

    /**
     * 预加载图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param params  图片加载参数
     * @param iv      展示载体
     * @param width   图片加载宽度
     * @param height  图片加载高度
     */
    void preloadImage(Context context, String url, ImageParams params, ImageView iv, int width, int height);

    /**
     * 下载图片，并保存到指定路径
     *
     * @param context      上下文
     * @param imageUrl     图片链接
     * @param rootPath     图片保存的根路径
     * @param relativePath 图片保存的相对路径
     * @param listener     保存开始和结束的状态监听
     */
    void downloadImage(Context context, String imageUrl, String rootPath, String relativePath,
                       LoadStateListener listener);

    /**
     * 获得缓存大小
     */
    String getCacheSize(Context context);

    /**
     * 清除内存缓存
     */
    void clearMemoryOnMainThread(Context context);

    /**
     * 清除磁盘缓存
     */
    void clearDiskCacheInBackground(Context context);

    /**
     * Loading options passed to every ImageLoaderInterface method that takes params.
     */
    class ImageParams {
        /**
         * Width and height are public and mutable, so callers may change them after using a
         * factory.
         */
        public int width;           //显示宽度
        public int height;          //显示高度
        /**
         * Null means no scale type was chosen; neither factory sets one.
         */
        public ImageView.ScaleType scaleType = null;    //缩放方式

        /**
         * Package-private, so code outside this package gets instances only through the factory
         * methods.
         */
        ImageParams(int w, int h) {
            width = w;
            height = h;
        }

        public static ImageParams createDefault() {
            // Both sizes are -1, which no real view size can be.
            return new ImageParams(-1, -1);
        }

        public static ImageParams createPlaceholder() {
            // These fixed values differ from the -1 pair of createDefault, so code reading width
            // and height can tell the two presets apart.
            return new ImageParams(-3355444, -7829368);
        }
    }
}

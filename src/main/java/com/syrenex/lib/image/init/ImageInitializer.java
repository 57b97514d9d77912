package com.syrenex.lib.image.init;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Description: 初始化 Universal-Image-Loader，之后才能使用 ImageLoader.getInstance()
 */
public class ImageInitializer {

    public void init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }
}

// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** 选择器显示缩略图用的加载器，由应用实现 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}

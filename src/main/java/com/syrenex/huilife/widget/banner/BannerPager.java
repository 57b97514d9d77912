/*
 * A banner view that inflates one image, loads it from the given path through Universal Image
 * Loader with memory and disk caching, and forwards taps on the image to a single stored click
 * listener. All constructors funnel into the four-argument one, which finishes the display options
 * before init builds them.
 */
package com.syrenex.huilife.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrenex.huilife.R;

@SuppressLint("ViewConstructor")
public class BannerPager extends RelativeLayout implements View.OnClickListener {

    private View.OnClickListener mOnClickListener;

    /**
     * Exact scaling and RGB_565 keep decoded bitmaps small; each instance holds its own builder,
     * so the placeholders added in the constructor affect only this banner.
     */
    private DisplayImageOptions.Builder displayImageOptionsBuilder
            = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565);

    public BannerPager(Context context, AttributeSet attrs, int defStyle, String adPath) {
        super(context, attrs, defStyle);
        displayImageOptionsBuilder.showImageForEmptyUri(R.color.white);
        displayImageOptionsBuilder.showImageOnFail(R.color.white);
        init(context, adPath);
    }

    public BannerPager(Context context, String adPath) {
        this(context, null, adPath);
    }

    public BannerPager(Context context, AttributeSet attrs, String adPath) {
        this(context, attrs, 0, adPath);
    }

    private void init(Context context, String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_pager, null);
        addView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);
        ImageLoader.getInstance().displayImage(path, imageView, displayImageOptionsBuilder.build());
        imageView.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Storing the listener instead of passing it to super means the layout itself is not made
        // clickable; only image taps reach it, and the view passed on is the ImageView.
        this.mOnClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

}

/*
 * A FrameLayout whose setBackgroundColor installs a rounded rectangle of that colour with 5dp
 * corners, instead of a plain colour fill.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角色块(如标签背景)：setBackgroundColor 设置的颜色画成圆角矩形，可包含子View
 */
public class RoundCornerView extends FrameLayout {

    public RoundCornerView(Context context) {
        this(context, null);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A new drawable is built on each call, so the previous background is replaced rather than
        // recoloured.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(5 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(drawable);
    }
}

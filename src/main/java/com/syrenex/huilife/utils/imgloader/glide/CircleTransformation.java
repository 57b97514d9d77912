/*
 * Glide bitmap transformation that crops a loaded image to a circle and can stroke a coloured ring
 * around it. Glide calls transform, which passes the source to cropCircle. That method cuts a
 * centred square from the source and paints it as a filled circle, through a bitmap shader, onto a
 * bitmap from Glide's pool. It then strokes the ring when the border constructor has set up
 * borderPaint. The requested output size is not used; the result's side comes from the source's
 * shorter edge.
 */
package com.syrenex.huilife.utils.imgloader.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形显示
 */

public class CircleTransformation extends BitmapTransformation {
    /**
     * Null unless the border constructor ran; cropCircle relies on that null to skip the ring.
     */
    private Paint borderPaint;
    /**
     * Stroke width in pixels; stays 0 with the one-argument constructor.
     */
    private float borderWidth;

    /**
     * 缓存使用的 id，返回类名
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    public CircleTransformation(Context context) {
        super(context);
    }

    public CircleTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        // The border width arrives in dp and is scaled by the system density, e.g. 2 dp at density
        // 3.0 gives 6 px.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    /**
     * 圆形裁剪
     *
     * @param source 原始图片
     * @return Bitmap
     */
    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 300×200 source with a 6 px border gives size 200 − 3 = 197, and below that x
        // = 51 and y = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth/2);

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // 截取正方形图片
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // The radius shrinks by half the stroke because a stroke straddles its path, which
            // keeps the whole ring inside the bitmap.
            canvas.drawCircle(r, r, r-borderWidth/2, borderPaint);
        }
        return result;
    }
}

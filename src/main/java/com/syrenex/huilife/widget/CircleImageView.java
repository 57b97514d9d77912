/*
 * An ImageView that shows its drawable only inside the largest circle centred in the view. The
 * circle path is rebuilt on every size change and is used as a clip around the normal ImageView
 * drawing.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像等)：内容居中裁剪后只画在内切圆内
 */
public class CircleImageView extends ImageView {

    private final Path circlePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circlePath.reset();
        // The radius is half the shorter side. For example, a 100x80 view gets a circle of radius
        // 40 centred at (50, 40).
        circlePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

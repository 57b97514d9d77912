/*
 * A small filled circle, light grey until setColor is called, measured as 10dp square unless the
 * parent imposes another size.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 邻里活动标签的颜色圆点，颜色由标签的css颜色设置，默认大小10dp
 */
public class NeighboursTagView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NeighboursTagView(Context context) {
        this(context, null);
    }

    public NeighboursTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFCCCCCC);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller parent size win over the 10dp default, which is
        // 20px at density 2.
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the shorter side keeps the circle inside a view that is not square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}

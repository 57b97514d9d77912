/*
 * An EditText for up to six digits that draws its own box: one outlined rectangle split into six
 * cells, with a dot in each cell that holds a digit. Any selection is snapped back to the end of
 * the text, so input can only append or delete at the end. The height defaults to one sixth of the
 * width, which makes the cells square. onDraw never calls super, and the background is removed, so
 * neither the digits nor a cursor ever appear on screen.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框：画成六个格子，每输入一位在对应格子里画一个圆点，不显示文字和光标
 */
public class PayPasswordEditText extends EditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PayPasswordEditText(Context context) {
        this(context, null);
    }

    public PayPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses a numeric password input type. The length filter drops any characters typed beyond
        // the sixth.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // Turning off long click keeps the long-press selection menu from opening.
        setLongClickable(false);
        setBackgroundDrawable(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border stroke is 1dp wide.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
    }

    /**
     * 清空已输入的密码
     */
    public void reset() {
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度未指定时格子为正方形
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // When the height is not exact, it becomes width/6. For example, a 600px-wide view is
            // 100px high.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / LENGTH);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾，只能从末尾输入或删除
        int length = getText() == null ? 0 : getText().length();
        // Any selection not collapsed at the end is replaced. The setSelection call brings the
        // selection back through this method at the end position, and that pass then reaches
        // super.
        if (selStart != length || selEnd != length) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = borderPaint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by half a stroke keeps the border inside
        // the view. The remaining width is split into six cells; for example, (601-1)/6 = 100px
        // per cell with a 1px stroke.
        float boxWidth = (getWidth() - stroke) / LENGTH;
        float height = getHeight() - stroke;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            float x = stroke / 2 + boxWidth * i;
            canvas.drawLine(x, stroke / 2, x, stroke / 2 + height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // The dot radius is one eighth of the smaller cell side. The loop bound also caps the dots
        // at six even if the text is longer.
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < length && i < LENGTH; i++) {
            // A dot sits at the centre of cell i. For example, with 100px cells and a 1px stroke,
            // the third dot is at x = 0.5 + 250.
            canvas.drawCircle(stroke / 2 + boxWidth * (i + 0.5f), getHeight() / 2f, radius, dotPaint);
        }
    }
}

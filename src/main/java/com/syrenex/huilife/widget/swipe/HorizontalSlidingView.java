/*
 * A HorizontalScrollView whose single child is wider than itself, with the overhang acting as the
 * menu. On release it scrolls to the open end or the closed end. The listener hears about every
 * press or move, and about each change to open. The opened flag makes onSlidingViewOpened fire
 * once per opening.
 */
package com.syrenex.huilife.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * des:左滑露出右侧按钮(菜单)的横向滑动条目。
 * 唯一子View横向排列内容和右侧的按钮，内容宽度由使用方设置；可滑动的距离就是按钮的宽度。
 * 松手时滑过按钮一半则打开，否则关闭。
 */
public class HorizontalSlidingView extends HorizontalScrollView {

    private SlidingButtonListener listener;
    private boolean opened = false;

    public HorizontalSlidingView(Context context) {
        this(context, null);
    }

    public HorizontalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the overscroll effect and the scrollbar.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 手指按下或滑动，通知使用方(如关闭其它打开的条目)
                if (listener != null) {
                    // This fires on every move event, not just once per gesture.
                    listener.onSlidingViewClicked(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 先让ScrollView结束拖动，再停到打开或关闭的位置
                super.onTouchEvent(ev);
                // A release at or past half the menu width opens it. For example, with a 200px
                // menu, scrollX 100 or more opens. With no overhang it always closes.
                if (getMenuWidth() > 0 && getScrollX() >= getMenuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按钮宽度：子View超出本View的部分
     */
    private int getMenuWidth() {
        // For example, a 1280px child in a 1080px view gives a 200px menu. The result is never
        // negative.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private void openMenu() {
        smoothScrollTo(getMenuWidth(), 0);
        if (!opened) {
            opened = true;
            if (listener != null) {
                listener.onSlidingViewOpened(this);
            }
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        // opened is reset at once, with no callback, while the scroll is still animating.
        opened = false;
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    public interface SlidingButtonListener {
        /**
         * 条目被按下或滑动
         */
        void onSlidingViewClicked(View view);

        /**
         * 按钮已打开
         */
        void onSlidingViewOpened(HorizontalSlidingView slidingView);
    }
}

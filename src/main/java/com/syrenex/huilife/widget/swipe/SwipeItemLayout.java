/*
 * A FrameLayout that places its two children itself and lets a ViewDragHelper slide the top child
 * between 0 and minus the bottom child's width. Touches go to the helper only while swiping is
 * enabled. Until a drag starts, events also get the normal FrameLayout handling, so clicks still
 * work; once the helper would take over, a cancel is sent instead. The opened flag is set by open
 * and by settling at the open end, and cleared by settling at 0. onLayout uses it to place the
 * content when nothing is moving. The settling animation is driven by computeScroll.
 */
package com.syrenex.huilife.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * des:左滑露出操作按钮的条目布局。
 * 第一个子View是靠右放在下层的操作视图(如删除按钮)，第二个子View是盖在上面的内容视图；
 * 向左拖动内容视图最多露出操作视图的宽度，松手后按位置或速度打开或关闭。
 * 作为条目根视图时，没有拖动的点按照常触发本布局的点击。
 */
public class SwipeItemLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    private View menuView;
    private View contentView;
    private boolean swipeAble = true;
    private boolean opened = false;
    private SwipeDelegate delegate;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child order is fixed: child 0 is the menu and child 1 is the content.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int menuWidth = menuView.getMeasuredWidth();
        // The menu is pinned to the right edge. For example, a 1080px-wide layout with a 200px
        // menu places it from 880 to 1080.
        menuView.layout(width - menuWidth, 0, width, menuView.getMeasuredHeight());
        // 拖动或回弹中保持当前位置，否则按打开状态摆放
        int contentLeft = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE ? contentView.getLeft()
                : (opened ? -menuWidth : 0);
        contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch is intercepted only once the helper detects a drag, so taps still reach the
        // children.
        return swipeAble && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeAble) {
            return super.onTouchEvent(ev);
        }
        // Once a drag is under way, every event goes to the helper and none to the normal click
        // handling.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            dragHelper.processTouchEvent(ev);
        } else if (dragHelper.shouldInterceptTouchEvent(ev)) {
            // 横向移动超过阈值开始拖动，取消本布局的按下状态，松手时不再算作点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(ev);
        }
        // The event is always claimed so that the later move and up events keep arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step. Posting another frame repeats this until
        // settling is finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 立即打开
     */
    public void open() {
        int menuWidth = menuView.getWidth();
        // offsetLeftAndRight takes a delta, so subtracting the current left lands the content at
        // -menuWidth from any start. For example, left -50 with a 200px menu moves it by -150.
        contentView.offsetLeftAndRight(-menuWidth - contentView.getLeft());
        if (!opened) {
            opened = true;
            if (delegate != null) {
                delegate.onSwipeItemLayoutOpened(this);
            }
        }
        // The layout request makes onLayout place the content by the opened flag.
        requestLayout();
    }

    /**
     * 带动画关闭，手指正在拖动的条目不受影响
     */
    public void closeWithAnim() {
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            return;
        }
        // When a slide starts, opened is cleared later by onViewDragStateChanged once the content
        // settles at 0.
        if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // 已在关闭位置(如尚未布局)，只更新状态
            opened = false;
        }
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void setDelegate(SwipeDelegate delegate) {
        this.delegate = delegate;
    }

    public interface SwipeDelegate {
        void onSwipeItemLayoutOpened(SwipeItemLayout panel);

        void onSwipeItemLayoutClosed(SwipeItemLayout panel);

        void onSwipeItemLayoutStartDrag(SwipeItemLayout panel);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeAble && child == contentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement as a drag.
            return menuView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The position is clamped to [-menuWidth, 0]. For example, -260 with a 200px menu
            // becomes -200, and any drag to the right stops at 0.
            return Math.min(0, Math.max(-menuView.getWidth(), left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 拖动时不让列表拦截触摸
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = menuView.getWidth();
            // A fast fling to the left opens and a fast fling to the right closes. Otherwise the
            // position decides: past half the menu width opens, such as left -120 with a 200px
            // menu.
            boolean open = xvel < -dragHelper.getMinVelocity()
                    || (xvel <= dragHelper.getMinVelocity() && releasedChild.getLeft() < -menuWidth / 2);
            // The settle is carried out by computeScroll, and the invalidate starts it.
            dragHelper.settleCapturedViewAt(open ? -menuWidth : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeItemLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                if (delegate != null) {
                    delegate.onSwipeItemLayoutStartDrag(SwipeItemLayout.this);
                }
            } else if (state == ViewDragHelper.STATE_IDLE) {
                // 停在两端时通知打开或关闭
                int left = contentView.getLeft();
                // The left != 0 check keeps a zero-width menu from counting as open.
                if (left == -menuView.getWidth() && left != 0) {
                    opened = true;
                    if (delegate != null) {
                        delegate.onSwipeItemLayoutOpened(SwipeItemLayout.this);
                    }
                } else if (left == 0) {
                    opened = false;
                    if (delegate != null) {
                        delegate.onSwipeItemLayoutClosed(SwipeItemLayout.this);
                    }
                }
            }
        }
    }
}

/*
 * Builds the banner from a layout supplied by the subclass, then keeps the ViewPager and a row of
 * dot ImageViews in step through a page-change listener. Paging is driven by a single Runnable
 * posted on this view. start removes any pending copy and posts it again, and each run turns one
 * page and posts itself again. Touch, attach and detach events either remove it or post it again.
 * The started flag records that start was called, so touch release and reattach know to resume.
 */
package com.syrenex.huilife.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrenex.huilife.base.adapter.CommonPagerAdapter;

import java.util.List;

/**
 * 自动轮播的广告栏基类。
 * 子类给出根布局、其中的ViewPager和圆点容器的id，以及普通、当前圆点的图片；
 * setImageSource 设置页面后 start 开始每隔4秒翻到下一页，最后一页之后回到第一页。按住时暂停。
 */
public abstract class AutoBannerPager extends RelativeLayout {

    private static final long INTERVAL = 4000;

    private ViewPager viewPager;
    private ViewGroup dotFrame;
    private List<View> pages;
    /**
     * Set by start and never cleared here. It gates resuming on touch release and on reattach.
     */
    private boolean started = false;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but the runnable keeps posting itself, so
            // paging begins once enough pages are set.
            if (pages != null && pages.size() > 1) {
                // The index wraps to 0 after the last page; with 3 pages the order is 0, 1, 2, 0.
                // The jump back to 0 is not animated, so it does not scroll backwards across every
                // page.
                int next = (viewPager.getCurrentItem() + 1) % pages.size();
                viewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoBannerPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These calls run in the superclass constructor, so the subclass id methods run before the
        // subclass's own fields are initialised and must return constants.
        LayoutInflater.from(context).inflate(setRootLayoutId(), this, true);
        viewPager = (ViewPager) findViewById(setViewPagerId());
        dotFrame = (ViewGroup) findViewById(setDotFrameId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    protected abstract int setRootLayoutId();

    protected abstract int setViewPagerId();

    protected abstract int setDotFrameId();

    protected abstract int setNormalDotResId();

    protected abstract int setFocusDotResId();

    /**
     * 设置轮播的页面，每页一个圆点
     */
    public void setImageSource(List<View> views) {
        this.pages = views;
        viewPager.setAdapter(new CommonPagerAdapter(getContext(), views));
        // Old dots are removed, so repeated calls always leave exactly one dot per view.
        dotFrame.removeAllViews();
        // Each dot gets a 4dp margin on both sides, so dots are 8dp apart. The LinearLayout params
        // assume the dot container is a LinearLayout.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < views.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotFrame.addView(dot, params);
        }
        // New dots have no image until this call sets every dot for the current page.
        updateDots(viewPager.getCurrentItem());
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        started = true;
        // Removing first keeps only one run pending, so repeated start calls or touch releases do
        // not speed up paging.
        removeCallbacks(turnPage);
        postDelayed(turnPage, INTERVAL);
    }

    private void updateDots(int position) {
        // A position that matches no dot index leaves every dot in the normal image.
        for (int i = 0; i < dotFrame.getChildCount(); i++) {
            ((ImageView) dotFrame.getChildAt(i)).setImageResource(i == position ? setFocusDotResId() : setNormalDotResId());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停，松开后重新计时
        if (started) {
            // ACTION_DOWN cancels the pending turn. ACTION_UP or ACTION_CANCEL calls start, so a
            // full 4 s interval restarts from the release. The event still reaches super, so the
            // ViewPager can be swiped by hand.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(turnPage);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    start();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            // Resumes paging after detach removed the runnable, for example when the banner comes
            // back into a list.
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is removed so it does not keep turning pages while detached.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}

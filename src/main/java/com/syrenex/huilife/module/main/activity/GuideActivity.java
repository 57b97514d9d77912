/*
 * Shows three full-screen guide images in a ViewPager with a circle indicator, and leaves for
 * MainActivity when the user flings left on the last page. initData builds the pages, keeps the
 * selected page in currentPage through a page-change listener, and creates the gesture detector.
 * dispatchTouchEvent feeds every touch to that detector before normal dispatch. GuideFlingListener
 * reads currentPage and swipeThreshold to decide whether to leave, so dispatchTouchEvent depends
 * on initData having run first.
 */
package com.syrenex.huilife.module.main.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.CommonPagerAdapter;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.huilife.widget.CircleIndicator;
import com.syrenex.lib.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;

    /**
     * 当前页码。
     */
    private int currentPage;
    /**
     * 在最后一页向左轻扫多少距离就启动主界面。
     */
    private int swipeThreshold;
    /**
     * 手势监听器，用于识别轻扫事件。
     */
    private GestureDetector gestureDetector;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        super.initData();

        // 引导页 1
        ImageView guideView_1 = new ImageView(this);
        ViewGroup.LayoutParams lp_1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideView_1.setLayoutParams(lp_1);
        guideView_1.setBackgroundResource(R.mipmap.bg_guide_1);

        // 引导页 2
        ImageView guideView_2 = new ImageView(this);
        ViewGroup.LayoutParams lp_2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideView_2.setLayoutParams(lp_2);
        guideView_2.setBackgroundResource(R.mipmap.bg_guide_2);

        // 引导页 3
        ImageView guideView_3 = new ImageView(this);
        ViewGroup.LayoutParams lp_3 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideView_3.setLayoutParams(lp_3);
        guideView_3.setBackgroundResource(R.mipmap.bg_guide_3);

        // 添加引导界面
        List<View> views = new ArrayList<>();
        views.add(guideView_1);
        views.add(guideView_2);
        views.add(guideView_3);

        viewPager.setAdapter(new CommonPagerAdapter(this, views));

        // currentPage starts at 0, and the listener is added after this call, so page 0 is already
        // consistent without an onPageSelected callback.
        viewPager.setCurrentItem(0);
        circleIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the only writer of currentPage. The fling check compares it with 2, the
                // index of the third and last view added above.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 20 dp converted to pixels for this screen's density; the fling test compares raw pixel
        // distances with it.
        swipeThreshold = DensityUtils.dpToPx(this, 20);
        gestureDetector = new GestureDetector(new GuideFlingListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在最后一页向左轻扫超过一定距离则启动主Activity并结束本Activity。
        if (gestureDetector.onTouchEvent(ev)) {
            // The detector returns true only when the fling listener reports that it launched
            // MainActivity. The event is then turned into a cancel, so the ViewPager aborts its
            // drag instead of treating it as a normal release.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean handled = false;

            if (currentPage == 2) {
                // offsetX is positive when the finger moved left: a down at x=500 and an up at
                // x=440 give 60.
                float offsetX = e1.getX() - e2.getX();
                float offsetY = e1.getY() - e2.getY();

                boolean traversalHorizontal = Math.abs(offsetX) > Math.abs(offsetY);
                // With a 40 px threshold, offsets of 60 and -60 both pass here, but only the
                // leftward 60 passes the check below. A rightward fling on the last page is
                // ignored, and an offset of 30 fails at this point.
                boolean swipeEnough = (offsetX <= -swipeThreshold || offsetX >= swipeThreshold);
                if (traversalHorizontal && swipeEnough) {
                    if (e1.getX() - e2.getX() >= swipeThreshold) {
                        // 启动主界面
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        finish();

                        handled = true;
                    }
                }
            }

            return handled;
        }
    }

}

/*
 * Shows two lists of the user's neighbourhood activities in a swipeable pager, with one tab button
 * for each page. initData builds a pager adapter holding two MyNeighboursFragment instances that
 * differ only in an "EXTRA_TYPE" argument of 0 or 1. Swiping and tapping a button both end in
 * updateTabButtons, which swaps the two button backgrounds so the button for the current page gets
 * button_determine. Button taps also move the pager themselves, while swipes reach
 * updateTabButtons through the page change listener.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.adapter.CommonFragmentPagerAdapter;
import com.syrenex.huilife.module.neighbours.fragment.MyNeighboursFragment;

import java.util.ArrayList;
import java.util.List;

public class MyNeighboursActivity extends BaseTitleActivity {

    @BindView(R.id.btn_my_publish)
    Button myPublishBtn;
    @BindView(R.id.btn_my_apply)
    Button myApplyBtn;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CommonFragmentPagerAdapter pagerAdapter;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.my_neighbours);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_neighbours;
    }

    @Override
    protected void initData() {
        super.initData();
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(createFragments());
        // The fragment list is set on the adapter before the adapter is attached, so the pager can
        // see both pages when it first asks.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button highlight in step with swipes; button taps call
                // updateTabButtons directly as well, so either path leaves the same highlight.
                updateTabButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Page order matters here: index 0 is the publish list (EXTRA_TYPE 0) and index 1 is the apply
     * list (EXTRA_TYPE 1). These are the indexes that updateTabButtons and onClick use, so
     * swapping the two adds would pair each button with the other page.
     */
    private List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();

        MyNeighboursFragment publishFragment = new MyNeighboursFragment();
        MyNeighboursFragment applyFragment = new MyNeighboursFragment();

        Bundle publishArgs = new Bundle();
        publishArgs.putInt("EXTRA_TYPE", 0);
        publishFragment.setArguments(publishArgs);

        Bundle applyArgs = new Bundle();
        applyArgs.putInt("EXTRA_TYPE", 1);
        applyFragment.setArguments(applyArgs);

        list.add(publishFragment);
        list.add(applyFragment);

        return list;
    }

    /**
     * Position 0 highlights the publish button and position 1 highlights the apply button; any
     * other position leaves both backgrounds unchanged.
     */
    private void updateTabButtons(int position) {
        switch (position) {
            case 0:
                // 我发布的
                myPublishBtn.setBackgroundResource(R.mipmap.button_determine);
                myApplyBtn.setBackgroundResource(R.mipmap.button_verification);
                break;
            case 1:
                // 我报名的
                myPublishBtn.setBackgroundResource(R.mipmap.button_verification);
                myApplyBtn.setBackgroundResource(R.mipmap.button_determine);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_my_publish, R.id.btn_my_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_publish:
                // When the pager is not bound, the tap changes neither the highlight nor the page.
                if (viewPager != null) {
                    updateTabButtons(0);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.btn_my_apply:
                if (viewPager != null) {
                    updateTabButtons(1);
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}

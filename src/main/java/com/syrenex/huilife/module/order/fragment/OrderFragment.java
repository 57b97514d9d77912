/*
 * Shows a two-tab order screen: a ViewPager with two OrderVpFragment pages, shopping orders (type
 * 1) at index 0 and broadband orders (type 2) at index 1, kept in step with two radio buttons.
 * Button clicks move the pager, and page changes check the matching button. The fragment keeps
 * both pages so onComplete can reload both lists. onComplete also runs on each resume that follows
 * a pause.
 */
package com.syrenex.huilife.module.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.CommonFragmentPagerAdapter;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.lib.base.CompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @des '订单'
 */
public class OrderFragment extends BaseFragment implements CompleteListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_shopping)
    RadioButton mBtnShopping;
    @BindView(R.id.btn_broadband)
    RadioButton mBtnBroadband;

    private OrderVpFragment shoppingFragment;
    private OrderVpFragment broadbandFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_order;
    }

    @Override
    protected void initData() {
        super.initData();
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
        adapter.setFragments(createFragments());
        mViewPager.setAdapter(adapter);
        // The listener is added after this call, so this first selection does not reach checkTab.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio buttons in step with swipes. Checking a button in code does not
                // fire its click listener, so onClick and checkTab never call each other in a
                // loop.
                checkTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the pages in tab order, and list positions must match the indices used by onClick and
     * checkTab. Each page reads its order type from EXTRA_TYPE in initArgs.
     */
    private List<Fragment> createFragments() {
        List<android.support.v4.app.Fragment> list = new ArrayList<>();

        shoppingFragment = new OrderVpFragment();
        Bundle bundleShopping = new Bundle();
        bundleShopping.putInt(OrderVpFragment.EXTRA_TYPE, 1);
        shoppingFragment.setArguments(bundleShopping);
        list.add(shoppingFragment);

        broadbandFragment = new OrderVpFragment();
        Bundle bundleBroadband = new Bundle();
        bundleBroadband.putInt(OrderVpFragment.EXTRA_TYPE, 2);
        broadbandFragment.setArguments(bundleBroadband);
        list.add(broadbandFragment);

        return list;
    }

    @OnClick({R.id.btn_shopping, R.id.btn_broadband})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopping:
                // The unbinder sets mViewPager to null, so a click arriving after that is ignored.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.btn_broadband:
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    public void checkTab(int position) {
        switch (position) {
            case 0:
                mBtnShopping.setChecked(true);
                break;
            case 1:
                mBtnBroadband.setChecked(true);
                break;
        }
    }

    /**
     * Stays false until the first pause, so the first resume does not reload the lists; each later
     * resume after a pause does.
     */
    private boolean needRefresh = false;

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            onComplete();
            needRefresh = false;
        }
    }

    @Override
    public void onComplete() {
        if (AccountHelper.isLoggedIn()) {
            shoppingFragment.onRefresh();
            broadbandFragment.onRefresh();
        }
    }
}

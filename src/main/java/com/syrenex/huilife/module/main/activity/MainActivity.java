/*
 * Hosts the NavFragment navigation, which initData wires to main_container with this activity as
 * the tab-reselect listener. onNewIntent then uses navFragment to switch tabs from an extra. A
 * back press exits only if a second press comes within three seconds; that exit clears the cart
 * first.
 */
package com.syrenex.huilife.module.main.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.main.navhost.NavFragment;
import com.syrenex.huilife.module.main.navhost.NavTabButton;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.lib.base.CompleteListener;
import com.syrenex.lib.base.activity.BaseActivity;

public class MainActivity extends BaseActivity implements NavFragment.OnTabReselectedListener {

    private long lastBackPressTime;
    public NavFragment navFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        initNavigation();
    }

    private void initNavigation() {
        FragmentManager fm = getSupportFragmentManager();
        // This casts the fragment declared in the layout under fag_nav, and setup below is called
        // on the result without a null check, so the layout must contain it.
        navFragment = (NavFragment) fm.findFragmentById(R.id.fag_nav);

        navFragment.setup(this, fm, R.id.main_container, this);
    }

    @Override
    public void onTabReselected(NavTabButton tabButton) {
        // Reselecting a tab whose fragment implements CompleteListener calls its onComplete. Tabs
        // with no fragment, or with any other fragment, are ignored.
        Fragment fragment = tabButton.getFragment();
        if (fragment != null && fragment instanceof CompleteListener) {
            ((CompleteListener) fragment).onComplete();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // navFragment is null until initNavigation has run, so an intent arriving before that is
        // dropped without updating getIntent().
        if (intent == null || navFragment == null) {
            return;
        }

        setIntent(intent); // 使之后调用getIntent()返回的是新传入的intent

        String targetFragment = intent.getStringExtra("EXTRA_FRAGMENT_NAME");
        // A missing or empty extra selects home, while an unrecognised value leaves the current
        // tab unchanged.
        if (!TextUtils.isEmpty(targetFragment)) {
            switch (targetFragment) {
                case "HOME_FRAGMENT":
                    navFragment.selectHome();
                    break;

                case "ORDER_FRAGMENT":
                    navFragment.selectShop();
                    break;

                case "ME_FRAGMENT":
                    navFragment.selectMe();
                    break;

                default:
                    break;
            }
        } else {
            navFragment.selectHome();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = SystemClock.uptimeMillis();
        // A press at 10000 ms shows the toast and records the time. A second press at 12500 (gap
        // 2500) exits; one at 13500 (gap 3500) shows the toast again and restarts the window.
        if ((currentTime - lastBackPressTime) < 3000) {
            GoodsCart.getInstance().clearGoods();
            GoodsCart.getInstance().clearPackages();

            finish();
        } else {
            showLongToastRes(R.string.hint_logout_back_again);
            lastBackPressTime = currentTime;
        }
    }
}

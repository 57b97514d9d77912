/*
 * Hosts the main screen's bottom bar of three NavTabButtons and swaps the content fragment inside
 * a container as tabs are chosen. setListeners finds the buttons and ties each one to a fragment
 * class; setup must then receive the manager, the container and the listener, and it selects the
 * home tab. Each tab's fragment is created on its first selection and afterwards only hidden or
 * shown. Choosing the current tab again is passed to the listener instead, at most once per 1000
 * ms, and the shop tab opens only for a logged-in account.
 */
package com.syrenex.huilife.module.main.navhost;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.order.fragment.OrderFragment;
import com.syrenex.huilife.utils.DialogUtils;

import java.util.List;

public class NavFragment extends BaseFragment implements View.OnClickListener {
    public NavTabButton homeTab;
    public NavTabButton shopTab;
    public NavTabButton meTab;
    // 当前是哪个按钮，用于监听同一个按钮是否按下了两次
    private NavTabButton currentTab;
    private OnTabReselectedListener listener;
    /**
     * Uptime of the last reselection that was dispatched; starting at 0 lets the first one
     * through.
     */
    private long lastClickTime;

    // Fragment管理器
    private FragmentManager fragmentManager;
    // 存储Fragment的容器Id
    private int containerId;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_tab_host;
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);

        homeTab = findView(R.id.nav_tab_home);
        homeTab.init(R.drawable.icon_main_tab_home,
                R.string.main_tab_name_home,
                HomeFragment.class);
        homeTab.setOnClickListener(this);

        shopTab = findView(R.id.nav_tab_shop);
        shopTab.init(R.drawable.icon_main_tab_order,
                R.string.main_tab_name_order,
                OrderFragment.class);
        shopTab.setOnClickListener(this);

        meTab = findView(R.id.nav_tab_me);
        meTab.init(R.drawable.icon_main_tab_my,
                R.string.main_tab_name_my,
                UserFragment.class);
        meTab.setOnClickListener(this);
    }

    /**
     * Every tab click enters here; views other than NavTabButton are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof NavTabButton) {
            NavTabButton tabButton = (NavTabButton) v;
            // Only the shop tab checks login, so it stays unselected and the previous tab stays
            // current while logged out.
            if (tabButton == shopTab) {
                if (AccountHelper.isLoggedIn()) {
                    selectTab(tabButton);
                } else {// 切换到点餐需要判断用户是否已经登录，若未登录需提示登录
                    DialogUtils.showLoginHintForFragment(this);
                }
            } else {
                selectTab(tabButton);
            }
        }
    }

    /**
     * 对NavFragment进行初始化操作的方法
     */
    public void setup(Context context, FragmentManager fragmentManager, int containerId,
                      OnTabReselectedListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;

        // Any fragment the manager already holds besides this one is removed, because every tab
        // starts with no fragment and would add a second instance under the same tag.
        if (fragmentManager != null) {
            removeOtherFragments();
        }
        // Depends on homeTab, so setListeners must already have found the buttons.
        selectTab(homeTab);
    }

    /**
     * 移除所有Fragment，但排除掉NavFragment
     */
    private void removeOtherFragments() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // When nothing is held, the begun transaction is simply left uncommitted.
        if (ft == null || fragments == null || fragments.size() == 0) {
            return;
        }
        boolean doCommit = false;
        for (Fragment fragment : fragments) {
            if (fragment != this) {
                ft.remove(fragment);
                doCommit = true;
            }
        }
        if (doCommit) {
            // Committed synchronously so the removals finish before selectTab queues its own add.
            ft.commitNow();
        }
    }

    /**
     * 选中首页
     */
    public void selectHome() {
        // 选中首页
        selectTab(homeTab);
        // "我"的Fragment已创建时，同时对其分发一次重选事件
        if (meTab.getFragment() != null) {
            // Dispatched for the "me" tab although home is now current, so the listener can
            // refresh that page.
            notifyReselected(meTab);
        }
    }

    /**
     * 选中商店
     */
    public void selectShop() {
        selectTab(shopTab);
    }

    /**
     * 选中"我"
     */
    public void selectMe() {
        // 选中"我"
        selectTab(meTab);
        // 首页的Fragment已创建时，同时对其分发一次重选事件
        if (homeTab.getFragment() != null) {
            notifyReselected(homeTab);
        }
    }

    /**
     * 主界面选中Fragment
     */
    public void selectTab(NavTabButton tab) {
        NavTabButton oldTab = null;
        if (currentTab != null) {
            oldTab = currentTab;
            if (oldTab == tab) {
                // 把当前Fragment的动作暴露出去
                notifyReselected(oldTab);
                return;
            }
            oldTab.setSelected(false);
        }
        tab.setSelected(true);
        switchTab(oldTab, tab);
        // Stored after the switch so the next call can hide this tab's fragment.
        this.currentTab = tab;
    }

    /**
     * 切换不同标签的方法
     */
    private void switchTab(NavTabButton oldTab, NavTabButton nextTab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (oldTab != null) {
            if (oldTab.getFragment() != null) {
                ft.hide(oldTab.getFragment());
            }
        }
        if (nextTab != null) {
            if (nextTab.getFragment() == null) {
                // Created from the tab's class name and added under the tab's tag, which is that
                // same name; the instance is kept on the tab so later switches only show it.
                Fragment fragment = Fragment.instantiate(context,
                        nextTab.getClx().getName());
                ft.add(containerId, fragment, nextTab.getTag());
                nextTab.setFragment(fragment);
            } else {
                ft.show(nextTab.getFragment());
            }
        }

        // Asynchronous commit, unlike the commitNow used in removeOtherFragments.
        ft.commit();
    }

    /**
     * 当前tabFragment被selected时，通知
     */
    private void notifyReselected(NavTabButton tab) {
        if (listener != null) {
            long current = SystemClock.uptimeMillis();
            // 分发事件最多1000ms一次
            if (current - lastClickTime > 1000) {
                lastClickTime = current;
                listener.onTabReselected(tab);
            }
        }
    }

    /**
     * Receives the tab that was reselected or, through selectHome and selectMe, the tab whose
     * fragment should refresh.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(NavTabButton tab);
    }
}

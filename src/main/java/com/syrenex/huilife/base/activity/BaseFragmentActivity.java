/*
 * Switches step screens inside one container: addFragment puts the first Fragment in, showFragment
 * replaces whatever is shown, and both finish in commit. The Fragment's class name is its tag and,
 * when recorded, its back stack entry name, so one name identifies a step in both places.
 */
package com.syrenex.huilife.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syrenex.huilife.R;
import com.syrenex.lib.base.activity.BaseActivity;

/**
 * des:按步骤切换Fragment的Activity基类。
 * 子类的布局须含一个 id 为 fragment_container 的容器(如FrameLayout)，Fragment 都放在其中。
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 把类名对应的Fragment加入容器，用于放第一个Fragment
     *
     * @param fragmentName   Fragment的完整类名
     * @param addToBackStack 是否加入回退栈
     * @param args           传给Fragment的参数，可为null
     */
    public void addFragment(String fragmentName, boolean addToBackStack, Bundle args) {
        // instantiate creates the Fragment by reflection, so the name must be a Fragment subclass
        // with a public no-argument constructor; args may be null.
        Fragment fragment = Fragment.instantiate(this, fragmentName, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, fragmentName);
        commit(transaction, fragmentName, addToBackStack);
    }

    /**
     * 用类名对应的Fragment替换容器中当前的Fragment，用于进入下一步
     */
    public void showFragment(String fragmentName, boolean addToBackStack, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentName, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes every Fragment already in the container; if addToBackStack is false,
        // Back cannot return to the earlier step.
        transaction.replace(R.id.fragment_container, fragment, fragmentName);
        commit(transaction, fragmentName, addToBackStack);
    }

    private void commit(FragmentTransaction transaction, String name, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        // 网络回调中切换时Activity可能已保存状态，允许丢失状态
        transaction.commitAllowingStateLoss();
    }
}

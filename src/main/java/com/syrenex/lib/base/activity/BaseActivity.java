/*
 * Base Activity whose onCreate runs a fixed sequence: argument check, onPreCreate, setContentView
 * with getLayoutId, initViews, binding through ButterKnifeUtils, then initData and initListeners.
 * Subclasses supply the layout and override the empty hooks. onDestroy cancels OkGo requests
 * tagged with this activity and releases the binding.
 */
package com.syrenex.lib.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.syrenex.lib.base2.ButterKnifeUtils;
import com.syrenex.lib.base.BaseApplication;
import com.syrenex.lib.utilscode.LogUtils;

/**
 * Description: 所有 Activity 的基类，具有 ButterKnife 自动匹配的功能
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean created = false;
    private boolean destroyed;
    protected Unbinder unbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is null when the Intent carries no extras, so overrides of checkArguments
        // must accept null. Returning false finishes the activity and skips every later hook.
        if (!checkArguments(getIntent().getExtras())) {
            finish();
            return;
        }
        onPreCreate();
        // Releases a binding left from an earlier bind on this instance before a new layout is
        // set.
        if (unbinder != null) {
            ButterKnifeUtils.unbind(unbinder);
            unbinder = null;
        }
        setContentView(getLayoutId());
        initViews();
        LogUtils.d("当前创建的Activity是：" + this.getClass().getSimpleName());
        // Binding happens after initViews but before initData and initListeners, so of the three
        // hooks only the latter two run after the binder.
        unbinder = ButterKnifeUtils.bind(this);
        initData();
        initListeners();
    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;

        //停止网络，注意：tag 传入的是 this
        OkGo.getInstance().cancelTag(this);

        if (unbinder != null) {
            ButterKnifeUtils.unbind(unbinder);
            unbinder = null;
        }
        super.onDestroy();
    }

    protected boolean checkArguments(Bundle bundle) {
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Unchecked cast: the caller's inferred type decides T, so a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(resId);
    }


    protected void showShortToastRes(int msgRes) {
        BaseApplication.showShortToastRes(msgRes);
    }

    protected void showShortToast(String msg) {
        BaseApplication.showShortToast(msg);
    }

    protected void showLongToastRes(int msgRes) {
        BaseApplication.showLongToastRes(msgRes);
    }

    protected void showLongToast(String msg) {
        BaseApplication.showLongToast(msg);
    }

    protected void onPreCreate() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化监听
     */
    protected void initListeners() {
    }

    public Activity getActivity() {
        return this;
    }
}

/*
 * Base fragment that saves its attached context, inflates the subclass layout once and calls the
 * subclass hooks in a fixed order. initArgs runs in onCreate. The first onCreateView runs
 * restoreState (only with saved state), initView, the ButterKnife binding, setListeners and
 * initData. mRootView is kept for the fragment's whole life, so a recreated view reuses the same
 * tree. Image loads go through a lazily made ImageLoader and a RequestManager tied to this
 * fragment; the manager is paused in onPause and destroyed, together with the binding, in
 * onDestroy.
 */
package com.syrenex.huilife.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.bumptech.glide.RequestManager;
import com.syrenex.huilife.utils.imgloader.ImageLoader;
import com.syrenex.lib.base2.ButterKnifeUtils;
import com.syrenex.lib.utilscode.LogUtils;

/**
 * <p>描述：Fragment基类</p>
 * 1.View的findViewById的封装{@link #findView(int)}<br>
 * 2.提供加载图片的{@link #loadImage(ImageView, String, int)}方法<br>
 */
public abstract class BaseFragment extends Fragment
{
    /**
     * Filled from getArguments in onCreate and cleared in onDestroy.
     */
    protected Bundle mArguments;
    protected Context mContext;//上下文对象
    /**
     * Set by the first onCreateView and kept until the fragment is gone; findView depends on it.
     */
    protected View mRootView;//根view
    protected LayoutInflater mInflater;
    /**
     * Made by ButterKnifeUtils.bindTo and released in onDestroy.
     */
    protected Unbinder mUnbinder;
    /**
     * Both are null until the first image load, then created by getImageLoader and
     * getRequestManager and cached.
     */
    private ImageLoader mImageLoader;
    private RequestManager mRequestManager;

    /**
     * 保存依附的上下文, 优先使用宿主Activity
     *
     * @param activity 依附的上下文
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Uses the host Activity when there is one, and falls back to the context passed in when
        // getActivity returns null.
        if (getActivity() == null) {
            this.mContext = activity;
        } else {
            this.mContext = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d("当前创建的Fragment是："+this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Null when no arguments were set on the fragment, and initArgs then receives null.
        mArguments = getArguments();
        initArgs(mArguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once per instance. Later calls reuse it and skip
        // restoreState, initView, setListeners and initData.
        if (null == mRootView) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
            this.mInflater = inflater;
            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }
            initView(mRootView);
            // Binding comes after initView and before setListeners, so setListeners and initData
            // can use bound fields but initView cannot.
            mUnbinder = ButterKnifeUtils.bindTo(this, mRootView);
            setListeners(mRootView);
            initData();
        } else {
            //缓存的rootview需要判断是否已经被删除了父view.if has then remove
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
                // The binding is released only when the cached view was still attached, then made
                // again on the same views, so bound fields and listeners stay in use.
                if (mUnbinder != null) {
                    ButterKnifeUtils.unbind(mUnbinder);
                    mUnbinder = ButterKnifeUtils.bindTo(this, mRootView);
                }
            }
        }
        return mRootView;
    }

    /**
     * 在fragment onDestroy的时候调用
     */
    @Override
    public void onDestroy() {
        mArguments = null;
        if (mRequestManager != null) {
            // Lets Glide end the requests scoped to this fragment before the fragment is
            // destroyed.
            mRequestManager.onDestroy();
        }
        if (mImageLoader != null) {
            mImageLoader = null;
        }
        if (mUnbinder != null) {
            ButterKnifeUtils.unbind(mUnbinder);
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /**
     * 在fragment onPause的时候调用
     */
    @Override
    public void onPause() {
        if (mRequestManager != null) {
            // Pauses pending image loads while the fragment is not in front.
            mRequestManager.pauseRequests();
        }
        super.onPause();
    }
    //=====================================================子类实现

    protected abstract int getLayoutId();//返回布局ID

    /**
     * Called only during the first inflation and only when savedInstanceState is not null.
     */
    protected void restoreState(Bundle savedInstanceState) //恢复数据
    {
    }

    /**
     * Runs in onCreate before any view exists, and the bundle may be null.
     */
    protected void initArgs(Bundle bundle) {
    }//初始化相关参数

    /**
     * Runs before the ButterKnife binding, so bound fields are still unset here.
     */
    protected void initView(View root) {
    }

    protected void setListeners(View root) {
    }

    /**
     * Last step of the first onCreateView; it is not called again when the cached view is reused.
     */
    protected void initData() {
    }
    //=====================================================以下为view的操作

    /**
     * View.findViewById())的封装
     */
    protected <T extends View> T findView(int viewId) {
        // Valid only after onCreateView has set mRootView. The cast is unchecked, so a wrong T
        // fails with ClassCastException where the caller assigns the result.
        return (T) mRootView.findViewById(viewId);
    }
    //=====================================================图片加载

    //加载图片
    protected void loadImage(ImageView imageView, String imgPathStr, int placeholder) {
        // Combines the cached loader with the fragment-scoped RequestManager, so the load follows
        // this fragment's pause and destroy.
        getImageLoader().loadImage(getRequestManager(), imgPathStr, placeholder, imageView);
    }

    /**
     * 和Fragment生命周期保持一致的RequestManager
     */
    protected RequestManager getRequestManager() {
        if (mRequestManager == null) {
            // Created once through the ImageLoader for this fragment and reused on every later
            // call.
            mRequestManager = getImageLoader().getRequestManager(this);
        }
        return mRequestManager;
    }

    /**
     * 获取默认的ImageLoader
     */
    protected ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
        }
        return mImageLoader;
    }//=====================================================

    public Context getAttachedContext() {
        // Null before onAttach has run.
        return mContext;
    }//=====================================================
}

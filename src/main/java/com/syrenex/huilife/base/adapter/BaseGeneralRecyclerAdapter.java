/*
 * Adapter base built from a list host (Callback) that supplies both the Context and a Glide
 * RequestManager that follows the host's lifecycle.
 */
package com.syrenex.huilife.base.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * des:由列表宿主(Callback)提供上下文和图片加载RequestManager的Adapter基类
 */
public abstract class BaseGeneralRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseGeneralRecyclerAdapter(Callback callback, int mode) {
        // Only the context is taken from callback, which must not be null; the callback itself is
        // not kept.
        super(callback.getContext(), mode);
    }

    /**
     * 列表宿主：上下文，以及与宿主生命周期一致的Glide RequestManager
     */
    public interface Callback {
        Context getContext();

        RequestManager getGlideRequestManager();
    }

    /**
     * 列表宿主的条目点击监听，宿主同时就是Adapter的Callback
     */
    public interface OnItemClickListener extends BaseRecyclerAdapter.OnItemClickListener, Callback {
    }
}

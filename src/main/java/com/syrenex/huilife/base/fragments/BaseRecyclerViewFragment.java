/*
 * Loads paged data into a RecyclerView with pull-to-refresh, load-more and a full-page empty or
 * error layout. Through BaseFragment's order, setListeners finds the views and creates the
 * adapter, and initData builds the page state and one shared ResultCallback, then posts the first
 * refresh. onRefresh and onLoadMore set the adapter footer and the refreshing flag before calling
 * the subclass's requestData. mRequestCallback sends each outcome back: onSuccess parses with
 * getBeanType and calls renderPage, onFailure calls handleRequestFailure, and onResult calls
 * finishRefresh. mPageBean carries the next-page value between requests.
 */
package com.syrenex.huilife.base.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.adapter.BaseGeneralRecyclerAdapter;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.base.bean.PageBean;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.utilscode.KeyboardUtils;

import java.util.List;

/**
 * 功能：具备 空布局 下拉刷新 加载更多 的Fragment
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment
        implements View.OnClickListener,
        BaseGeneralRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnItemLongClickListener,
        RecyclerRefreshLayout.SuperRefreshListener {
    /**
     * Holds the latest page's result and the next-page value that requestData reads; a null next
     * page means the first page.
     */
    protected PageBean<List<T>> mPageBean;//当前页面bean
    protected EmptyLayout mEmptyLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    /**
     * Created in setListeners, so it is null until the first onCreateView.
     */
    protected BaseRecyclerAdapter<T> mAdapter;
    /**
     * Built once in initData and shared by every request.
     */
    protected ResultCallback mRequestCallback;
    /**
     * True from onRefresh until finishRefresh; renderPage reads it to choose between replacing and
     * appending items.
     */
    protected boolean refreshing;

    @Override
    public int getLayoutId() {
        // The layout must hold the recycler, error_layout and refresh_layout ids that setListeners
        // looks up.
        return R.layout.activity_fragment_base_recycler_view;
    }

    /**
     * 初始化UI
     *
     * @param root 根View
     */
    @Override
    protected void setListeners(View root) {
        //获取View
        mRecyclerView = findView(R.id.recycler);
        mEmptyLayout = findView(R.id.error_layout);
        mRefreshLayout = findView(R.id.refresh_layout);
        //给View加Listener
        mAdapter = createAdapter();
        // Item clicks reach onItemClick, which passes them on to onItemSelected.
        mAdapter.setOnItemClickListener(this);
        // The footer stays hidden until a refresh or load-more changes it.
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        mEmptyLayout.setOnLayoutClickListener(this);
        mRefreshLayout.setSuperRefreshListener(this);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //隐藏软键盘
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Only the DRAGGING state hides the keyboard; settling and idle states leave
                    // it alone.
                    KeyboardUtils.hideSoftInput(BaseRecyclerViewFragment.this.getActivity());
                }
            }
        });
    }

    //数据初始化和显示
    @Override
    public void initData() {
        //请求数据
        mPageBean = new PageBean<>();
        // The adapter is attached only here, after setListeners has created it.
        mRecyclerView.setAdapter(mAdapter);
        mRequestCallback = new ResultCallback() {
            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                // Only error code 500 shows the message instead of the default toast. Every failure then goes
                // through handleRequestFailure.
                if (errorCode == 500) {
                    setFailureToastSuppressed(true);
                    AppContext.showShortToast(errorMsg);
                }
                handleRequestFailure();
            }

            @Override
            protected void onSuccess(String data, String msg) {
                // Parsed with the subclass's getBeanType, which must describe a PageBean holding a
                // List of T.
                PageBean<List<T>> pageBean = GsonUtils.parseType(data,getBeanType());
                // If the parse gives null or no result, load-more is turned off, the footer shows
                // no more, and the adapter is not cleared. For example, a refresh that returns no
                // result still leaves the old items in the list.
                if (pageBean != null && pageBean.getResult() != null) {
                    // onDataLoaded runs before renderPage, so the hook sees the new page before
                    // the adapter changes.
                    onDataLoaded(pageBean);
                    renderPage(pageBean);
                } else {
                    mRefreshLayout.setCanLoadMore(false);//不能加载更多
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                    mEmptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            protected void onRequestStart(BaseRequest request) {
                BaseRecyclerViewFragment.this.onRequestStart();
            }

            @Override
            protected void onResult(ResultBean resultBean, Exception e) {
                // Ends the refresh indicator and clears refreshing once the request reports its
                // result.
                finishRefresh();
            }
        };

        // With the empty layout on, the list stays hidden behind a loading state. Posting runs the
        // first refresh after onCreateView has returned and the view is attached.
        if (isEmptyErrorEnabled()) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // Stays GONE until renderPage finds items.
            mRefreshLayout.setVisibility(View.GONE);
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    /**
     * 点击空布局时重新加载
     */
    @Override
    public void onClick(View v) {
        // A retry from the empty layout starts again from the first page.
        onRefresh();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // The position is looked up in the adapter, and the item and its position go to
        // onItemSelected.
        onItemSelected(mAdapter.getItem(position), position);
    }

    /**
     * 处理数据显示逻辑
     *
     * @param pageBean 数据结果
     */
    protected void renderPage(PageBean<List<T>> pageBean) {
        // Only the latest page is kept here, not the whole list; every loaded item lives in the
        // adapter.
        mPageBean.setResult(pageBean.getResult());//result设置为现有的result
        if (refreshing) {
            // Only a load started by onRefresh clears items; a next-page load appends.
            mAdapter.clear();//如果是刷新的,或者说第一页则先clear
        }
        mAdapter.addAll(mPageBean.getResult());
        // For example, hasNext true with next page 2 turns load-more on and stores 2 for the next
        // requestData. hasNext false turns load-more off and sets the footer to no more.
        if (pageBean.isHasNext()) {
            mRefreshLayout.setCanLoadMore(true);//可以加载更多
            mPageBean.setNextPage(pageBean.getNextPage());//下一页
        } else {
            mRefreshLayout.setCanLoadMore(false);
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
        }
        //显示是否有数据
        if (mAdapter.getItems().size() > 0) {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Shows the refresh layout that initData may have hidden.
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * With the empty layout on, a failure always shows the network error page and, when items
     * exist, also hides the list. With it off, the footer shows a network error when the list is
     * empty and a load error when it has items.
     */
    protected void handleRequestFailure() {
        if (mAdapter.getItems().size() == 0) {//无数据了
            if (isEmptyErrorEnabled()) {//空状态页面
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);//请求失败,显示空页面状态
            } else {
                mAdapter.setState(BaseRecyclerAdapter.STATE_NETWORK_ERROR);//要显示底部数据
            }
        } else {
            if (isEmptyErrorEnabled()) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);//请求失败,显示空页面状态
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR);
            }
        }
    }

    protected void finishRefresh() {//数据加载完毕
        mRefreshLayout.onComplete();//如果是刷新的请求,数据加载完毕
        refreshing = false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        // A null next page makes requestData fetch the first page.
        mPageBean.setNextPage(null);//下拉刷新,没有下一页,因为是第一页
        refreshing = true;
        requestData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // A next-page load started while a refresh is pending uses the same state as
        // onRefresh.
        mAdapter.setState(refreshing ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING);
        // Keeps the next page that renderPage stored, so requestData fetches the page that
        // follows.
        requestData();
    }
    //=============================================================

    /**
     * 请求数据
     */
    protected abstract void requestData();

    /**
     * 创建Adapter
     *
     * @return adapter
     */
    protected abstract BaseRecyclerAdapter<T> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {//自定义布局
        // The default is a vertical list; subclasses return another manager, for example a grid.
        return new LinearLayoutManager(getActivity());
    }

    protected boolean isEmptyErrorEnabled() {
        // True uses the full-page empty and error layout. False keeps the refresh layout visible
        // from the start and shows states in the adapter footer instead.
        return true;
    }

    //接口加载完成见面
    protected void onDataLoaded(PageBean<List<T>> pageBean) {
    }

    protected void onRequestStart() {
    }

    protected void onItemSelected(T item, int selectedPosition) {
    }

    @Override
    public RequestManager getGlideRequestManager() {
        // Returns the fragment-scoped RequestManager from BaseFragment.
        return getRequestManager();
    }

    @Override
    public Context getContext() {
        // Returns the context saved in onAttach instead of the fragment's host context, and is
        // null before onAttach.
        return mContext;
    }

    /**
     * onSuccess parses every response with this type.
     */
    protected abstract java.lang.reflect.Type getBeanType();
}

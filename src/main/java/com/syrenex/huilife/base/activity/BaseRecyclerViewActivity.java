/*
 * Shows a paged list with pull-to-refresh and load-more. onRefresh clears the next-page cursor in
 * pageBean and sets refreshing before calling the subclass's loadData. onLoadMore calls loadData
 * without clearing anything. Every response goes through the shared ResultCallback, is parsed as a
 * PageBean<List<T>> and passed to setPageData. setPageData replaces or appends items, stores the
 * cursor and decides whether more can load. The EmptyLayout overlay, refreshLayout visibility and
 * the adapter footer state together show loading, no data and errors.
 */
package com.syrenex.huilife.base.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseGeneralRecyclerAdapter;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base.bean.PageBean;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.KeyboardUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * des:RecyclerView配合RecyclerRefreshLayout的标准Activity
 */

public abstract class BaseRecyclerViewActivity<T> extends BaseTitleActivity implements View.OnClickListener, BaseGeneralRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, RecyclerRefreshLayout.SuperRefreshListener {

    protected BaseRecyclerAdapter<T> adapter;
    protected EmptyLayout emptyLayout;


    /**
     * Registered in initData with this activity as its SuperRefreshListener; finishLoading ends
     * its current operation through onComplete.
     */
    protected RecyclerRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;

    protected ResultCallback callback;

    /**
     * True from onRefresh, or from a retry with no cursor, until finishLoading; while true,
     * setPageData replaces the items and onLoadMore keeps the footer hidden.
     */
    protected boolean refreshing;
    /**
     * Holds the latest page's items and the next-page cursor; created in initListeners, so it is
     * null during initData and initContent.
     */
    protected PageBean<List<T>> pageBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_base_recycler_view;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView = findView(R.id.recycler);
        emptyLayout = findView(R.id.error_layout);
        refreshLayout = findView(R.id.refresh_layout);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        emptyLayout.setOnLayoutClickListener(this);
        refreshLayout.setSuperRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // 开始拖动列表时隐藏软键盘
                    KeyboardUtils.hideSoftInput(BaseRecyclerViewActivity.this);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        pageBean = new PageBean<>();
        recyclerView.setAdapter(adapter);
        callback = new ResultCallback() {


            @Override
            protected void onRequestStart(BaseRequest request) {
                BaseRecyclerViewActivity.this.onRequestStart();
            }

            @Override
            protected void onFailure(int resultCode, String resultMsg) {
                if (resultCode == 500) {
                    setFailureToastSuppressed(true);
                    showLongToast(resultMsg);
                }
                updateEmptyState();
            }

            @Override
            protected void onSuccess(String resultData, String resultMsg) {
                PageBean<List<T>> page = GsonUtils.parseType(resultData, getBeanType());
                // A missing page or null result stops load-more and shows NO_MORE but leaves
                // listed items untouched; an empty, non-null list still goes through setPageData.
                if (page != null && page.getResult() != null) {
                    onDataLoaded();
                    setPageData(page);
                } else {
                    refreshLayout.setCanLoadMore(false);
                    adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                    emptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            protected void onResult(ResultBean resultBean, Exception exception) {
                finishLoading();
            }
        };

        // With the overlay enabled, refreshLayout stays hidden behind NETWORK_LOADING until
        // setPageData shows it. In both branches the first refresh is posted, so it runs after
        // initListeners returns, with the spinner turned on first.
        if (isEmptyErrorEnabled()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    /**
     * Hook called from the shared callback's request-start event; empty here.
     */
    protected void onRequestStart() {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        onItemSelected(adapter.getItem(position), position);
    }

    @Override
    public void onClick(View view) {
        // Retry keeps the next-page cursor. Without one it loads the first page again, which then
        // replaces the items listed, as a refresh does.
        refreshing = pageBean.getNextPage() == null;
        loadData();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void onRefresh() {
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        refreshing = true;
        // A cleared cursor makes a later retry in onClick count as a first-page load.
        pageBean.setNextPage(null);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // While a refresh is still running, load-more keeps STATE_HIDE instead of STATE_LOADING.
        adapter.setState(refreshing ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING);
        loadData();
    }


    /**
     * Example: a refresh page of 20 items with hasNext true clears the adapter, shows 20, enables
     * load-more and stores the page's cursor. A later page of 5 with hasNext false appends to 25,
     * disables load-more and sets STATE_NO_MORE. When hasNext is false, the stored cursor is left
     * as it was.
     */
    protected void setPageData(PageBean<List<T>> page) {
        // pageBean keeps only the latest page's items, while the adapter holds the accumulated
        // list.
        pageBean.setResult(page.getResult());
        if (refreshing) {
            adapter.clear();
        }
        adapter.addAll(pageBean.getResult());
        if (page.isHasNext()) {
            refreshLayout.setCanLoadMore(true);
            pageBean.setNextPage(page.getNextPage());
        } else {
            refreshLayout.setCanLoadMore(false);
            adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
        }
        if (adapter.getItems().size() > 0) {
            // Both views are made visible here because initListeners or updateEmptyState may have
            // hidden them.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected void onDataLoaded() {

    }

    /**
     * With items listed and the overlay enabled, only recyclerView is hidden while refreshLayout
     * stays; the next setPageData with items shows it again.
     */
    protected void updateEmptyState() {
        if (adapter.getItems().size() == 0) {
            if (isEmptyErrorEnabled()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            adapter.setState(BaseRecyclerAdapter.STATE_NETWORK_ERROR);
        } else {
            if (isEmptyErrorEnabled()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR);
            }
        }
    }

    protected void finishLoading() {
        refreshLayout.onComplete();
        refreshing = false;
    }

    protected abstract void loadData();

    @Override
    public RequestManager getGlideRequestManager() {
        return getRequestManager();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 创建列表布局控制器
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    /**
     * The Type handed to GsonUtils.parseType for the whole response, so it must describe
     * PageBean<List<T>>, not T alone.
     */
    protected abstract Type getBeanType();

    /**
     * Returning false keeps the overlay hidden and shows refreshLayout from the start, leaving
     * feedback to the footer.
     */
    protected boolean isEmptyErrorEnabled() {
        return true;
    }

    protected void onItemSelected(T itemData, int position) {

    }

}

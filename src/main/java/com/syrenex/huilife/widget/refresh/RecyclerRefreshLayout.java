/*
 * A SwipeRefreshLayout that is its own refresh listener. It finds its RecyclerView child during
 * layout so it can watch scrolling. Both pull-to-refresh and reaching the last item go to the
 * SuperRefreshListener. loadingMore allows only one load-more call in flight until onComplete
 * clears it, and setCanLoadMore can switch load-more off. onComplete also stops the refresh
 * spinner, so it ends either kind of load.
 */
package com.syrenex.huilife.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * des:下拉刷新、滑到底部加载更多的布局，其直接子View中须有一个RecyclerView。
 * 刷新或加载更多结束后调用 onComplete。
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SuperRefreshListener listener;
    /**
     * loadingMore blocks repeated onLoadMore calls while scroll events keep arriving at the
     * bottom.
     */
    private boolean canLoadMore = true;
    private boolean loadingMore = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on each layout until a RecyclerView child is found; after that the
        // scroll listener is attached only once.
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) getChildAt(i);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView view, int dx, int dy) {
                            // 向上滑动到底部(最后一行已摆出)时加载更多；高度为0的底部行让 canScrollVertically 估不准
                            if (dy > 0 && view.getLayoutManager().findViewByPosition(view.getAdapter().getItemCount() - 1) != null) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private void loadMore() {
        // Further calls are ignored until onComplete resets loadingMore.
        if (canLoadMore && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        } else {
            // With no listener, nothing would call onComplete, so the spinner is stopped at once.
            setRefreshing(false);
        }
    }

    /**
     * 刷新或加载更多结束
     */
    public void onComplete() {
        // Both flags are cleared, so calling this after a refresh also allows load-more again.
        loadingMore = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setSuperRefreshListener(SuperRefreshListener listener) {
        this.listener = listener;
    }

    public interface SuperRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}

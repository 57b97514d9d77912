/*
 * Shows one of two personal neighbourhood lists in a pull-to-refresh RecyclerView, chosen by the
 * EXTRA_TYPE argument: type 0 uses a publish adapter with list type "3", and type 1 uses an apply
 * adapter with list type "4", whose cancel callback triggers a full refresh. Arguments are read in
 * setListeners before the adapter is built, and initData then loads the first page of 10. Every
 * load goes through loadNeighbours. The response stores the next page number, then either replaces
 * the items (refresh) or appends them (load more), and sets the footer state and whether load-more
 * stays enabled.
 */
package com.syrenex.huilife.module.neighbours.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.module.neighbours.adapter.MyNeighboursApplyAdapter;
import com.syrenex.huilife.module.neighbours.adapter.MyNeighboursPublishAdapter;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.List;

public class MyNeighboursFragment extends BaseFragment implements RecyclerRefreshLayout.SuperRefreshListener {

    /**
     * Stays 0 when the fragment has no arguments bundle, which selects the publish list and list
     * type "3".
     */
    private int extraType = 0;

    @BindView(R.id.recycler_refresh_layout)
    RecyclerRefreshLayout recyclerRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    /**
     * Page requested by the next onLoadMore. It starts at 1 and is overwritten by each successful
     * response's nextPage, or by 0 when that is missing. onRefresh ignores it and always asks for
     * page 1.
     */
    private int page = 1;
    /**
     * Filter sent to queryNeighborhood. It is set only in initRecyclerView, so it must run before
     * the first load.
     */
    private String listType;

    @Override
    protected void setListeners(View root) {
        super.setListeners(root);

        // extraType has to be known before initRecyclerView, because it decides both the adapter
        // class and listType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraType = bundle.getInt("EXTRA_TYPE", 0);
        }

        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_neighbours;
    }

    @Override
    public void initData() {
        super.initData();

        // page is still 1 here, and isClear is true, so the first response replaces whatever the
        // adapter holds.
        loadNeighbours(page, 10, true);
    }

    private void initRefreshLayout() {
        recyclerRefreshLayout.setSuperRefreshListener(this);
        recyclerRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    private void initRecyclerView() {
        // Example: EXTRA_TYPE 1 gives listType "4" and an apply adapter. After a cancel, the
        // adapter calls back into onRefresh, which reloads page 1 and clears the old rows.
        switch (extraType) {
            //我的邻里
            case 0:
                listType = "3";
                adapter = new MyNeighboursPublishAdapter(getAttachedContext());
                break;
            //我的申请
            case 1:
                listType = "4";
                MyNeighboursApplyAdapter applyAdapter = new MyNeighboursApplyAdapter(getAttachedContext());
                applyAdapter.setCancelListener(new MyNeighboursApplyAdapter.OnCancelApplyListener() {
                    @Override
                    public void onCancelApply() {
                        //撤销申请回调
                        onRefresh();
                    }
                });
                adapter = applyAdapter;
                break;
            default:
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * isClear true means a successful non-empty response replaces the adapter items, and false
     * means they are appended. page and pageSize go straight to the request; the stored field page
     * is updated separately from the response.
     */
    private void loadNeighbours(int page, int pageSize, final boolean isClear) {
        ApiRequests.queryNeighborhood(getAttachedContext(), page, pageSize, "",
                listType,
                new ResultCallback() {
                    @Override
                    protected void onSuccess(String result, String resultMsg) {
                        if (!TextUtils.isEmpty(result)) {
                            NeighboursBean bean = GsonUtils.parse(result, NeighboursBean.class);
                            if (null != bean) {
                                // A missing or unreadable hasNext counts as false, so load-more is
                                // switched off rather than left on.
                                boolean hasNext = ValueUtils.asBoolean(bean.hasNext, false);
                                // Example: a response with nextPage 3 makes the following
                                // onLoadMore request page 3.
                                MyNeighboursFragment.this.page = ValueUtils.asInteger(bean.nextPage, 0);

                                List<NeighboursBean.Result> list = bean.result;
                                if (!hasNext) {
                                    recyclerRefreshLayout.setCanLoadMore(false);
                                    adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                                }
                                // An empty or null list on a refresh still clears the adapter, so
                                // stale rows do not remain. On a load-more, the rows already shown
                                // are kept.
                                if (null != list && 0 < list.size()) {
                                    showNeighbours(isClear, list);
                                } else {
                                    // 刷新得到空列表时清掉旧的（如撤销了最后一个报名）
                                    if (isClear) {
                                        adapter.clear();
                                    }
                                    recyclerRefreshLayout.setCanLoadMore(false);
                                    adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                                }
                            }
                        } else {
                            // An empty result body leaves the list untouched and only shows the
                            // server message.
                            AppContext.showShortToast(resultMsg);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        // Footer depends on whether anything is already displayed; see
                        // updateEmptyState.
                        updateEmptyState();
                        setFailureToastSuppressed(true);
                        AppContext.showShortToast(message);
                    }

                    @Override
                    protected void onResult(ResultBean result, Exception exception) {
                        // Stops the refresh indicator from the result hook as well, whichever
                        // branch onSuccess or onFailure took.
                        finishRefresh();
                    }
                });
    }

    /**
     * The footer is hidden only when this batch has at least 10 items, matching the page size used
     * by every load. Example: 10 items give STATE_HIDE, while 7 items give STATE_NO_MORE.
     */
    private void showNeighbours(boolean isClear, List<NeighboursBean.Result> list) {
        if (isClear) {
            adapter.clear();
        }
        adapter.addAll(list);
        //如果list为空或者list的数量少于10，则说明已经没有更多数据
        adapter.setState((null != list && list.size() >= 10) ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_NO_MORE);
        finishRefresh();
    }

    private void finishRefresh() {
        recyclerRefreshLayout.onComplete();
    }

    private void updateEmptyState() {
        // On failure with no items, the network-error footer is shown. If rows are already
        // displayed, they are kept and the footer says no more.
        if (0 == adapter.getItems().size()) {
            adapter.setState(BaseRecyclerAdapter.STATE_NETWORK_ERROR);
        } else {
            adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the loading footer while page 1 is fetched again.
        adapter.setState(BaseRecyclerAdapter.STATE_LOADING);
        // A last page turned load-more off; a refresh may bring further pages, so it is turned back on.
        recyclerRefreshLayout.setCanLoadMore(true);
        loadNeighbours(1, 10, true);
    }

    @Override
    public void onLoadMore() {
        // While a pull-to-refresh is running, the footer stays hidden instead of showing loading.
        // The stored page is requested, and results are appended.
        adapter.setState(recyclerRefreshLayout.isRefreshing() ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING);
        loadNeighbours(page, 10, false);
    }
}

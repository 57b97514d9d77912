/*
 * Lists neighbourhood activities filtered by a horizontal tag row, with pull-to-refresh, paging
 * and an empty view. Once listeners are set up, loadTags fetches the tags; a non-empty tag list
 * fills the header and calls onRefresh, which requests page 1 with size 10 for currentTagId. Every
 * page request shares requestCallback, which parses a NeighboursBean, stores nextPage for
 * onLoadMore, passes the rows to showNeighbours and switches between the list and the empty
 * layout. The title bar action opens a bottom dialog that leads either to publishing, with request
 * code 100, or to MyNeighboursActivity.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.bean.response.NeighboursTagsBean;
import com.syrenex.huilife.module.neighbours.adapter.NeighboursAdapter;
import com.syrenex.huilife.module.neighbours.adapter.NeighboursHeaderRecyclerViewAdapter;
import com.syrenex.huilife.module.neighbours.dialog.NeighboursDialog;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.List;

public class NeighboursActivity extends BaseTitleActivity implements NeighboursDialog.ClickCallback,
        RecyclerRefreshLayout.SuperRefreshListener {

    @BindView(R.id.recycler_refresh_layout)
    RecyclerRefreshLayout recyclerRefreshLayout;
    @BindView(R.id.recycler_view_header)
    RecyclerView headerRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private NeighboursDialog actionDialog;

    private NeighboursHeaderRecyclerViewAdapter headerAdapter;
    private NeighboursAdapter neighboursAdapter;

    /**
     * Shared by refresh and load-more, so both go through one success path. It is created in
     * initListeners, so requestNeighbours relies on initListeners having run first.
     */
    private ResultCallback requestCallback;

    /**
     * Empty when header position 0 was tapped, which maps to no tag; position n takes the id of
     * tag n-1.
     */
    private String currentTagId = "";
    /**
     * Page number that onLoadMore sends, taken from the last response's nextPage and set to 0 when
     * that value is missing.
     */
    private int nextPage = 0;

    /**
     * Set by onRefresh and cleared by onLoadComplete; while it is true, showNeighbours clears the
     * adapter before adding the response rows.
     */
    private boolean loadingFirstPage = false;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.neighbours);
        titleBar.setRightActionIcon(R.mipmap.icon_more);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionDialog();
            }
        });
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_neighbours;
    }

    @Override
    protected void initData() {
        super.initData();
        initHeaderRecyclerView();
        initRefreshLayout();
        initRecyclerView();
        initEmptyLayout();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 请求的回调
        requestCallback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String data, String message) {
                if(!TextUtils.isEmpty(data)) {
                    NeighboursBean bean = GsonUtils.parse(data, NeighboursBean.class);
                    if(bean != null) {
                        // Any parsed page marks RESULT_OK as the result this screen returns to its
                        // caller.
                        setResult(RESULT_OK);
                        // A missing hasNext counts as false, so a non-empty page without it turns
                        // load-more off and shows the no-more footer.
                        boolean hasNext = ValueUtils.asBoolean(bean.hasNext, false);
                        nextPage = ValueUtils.asInteger(bean.nextPage, 0);
                        List<NeighboursBean.Result> list = bean.result;
                        showNeighbours(list);
                        if(list != null && list.size() > 0) {
                            recyclerRefreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            if(!hasNext) {
                                recyclerRefreshLayout.setCanLoadMore(false);
                                neighboursAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                            }
                        } else if (neighboursAdapter.getItems().isEmpty()) {
                            // An empty result hides the list and shows the empty layout only when
                            // nothing is listed; an empty load-more page keeps the loaded items.
                            recyclerRefreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showLongToast(message);
                }
            }

            @Override
            protected void onResult(ResultBean result, Exception error) {
                // Ends the refresh indicator and clears loadingFirstPage once the request has
                // finished.
                onLoadComplete();
            }
        };
        // 加载标签，成功后刷新列表
        loadTags();
    }

    /**
     * The list is first requested only from here, and only when the tag list is non-empty. An
     * empty, missing or failed tag response therefore leaves the list unrequested until the user
     * refreshes.
     */
    private void loadTags() {
        ApiRequests.selectNeighborhoodTags(this, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String data, String message) {
                if (!TextUtils.isEmpty(data)) {
                    List<NeighboursTagsBean> list = GsonUtils.parseList(data, NeighboursTagsBean.class);
                    if (list != null && list.size() > 0) {
                        headerAdapter.setData(list);
                        onRefresh();
                        loadingFirstPage = false;
                        onLoadComplete();
                    }
                } else {
                    showLongToast(message);
                }
            }
        });
    }

    private void requestNeighbours(int page, int pageSize, String tagId) {
        ApiRequests.queryNeighborhood(this, page, pageSize, tagId, "2", requestCallback);
    }

    private void onLoadComplete() {
        recyclerRefreshLayout.onComplete();
        loadingFirstPage = false;
    }

    /**
     * A new bottom-anchored dialog is created on each tap and kept in actionDialog so that
     * onClickCallback can dismiss it.
     */
    private void showActionDialog() {
        actionDialog = new NeighboursDialog(this);
        actionDialog.setClickListener(this);
        Window window = actionDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        actionDialog.show();
    }

    private void initHeaderRecyclerView() {
        headerAdapter = new NeighboursHeaderRecyclerViewAdapter(this);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headerRecyclerView.setAdapter(headerAdapter);
        headerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 3 reads item 2 of the header adapter. If that item is
                // null, currentTagId keeps its previous value, but the refresh still runs.
                if (position == 0) {
                    currentTagId = "";
                } else {
                    NeighboursTagsBean bean = (NeighboursTagsBean) headerAdapter.getItem(position - 1);
                    if (bean != null) {
                        currentTagId = ValueUtils.asStringOrDefault(bean.id, "");
                    }
                }
                // 请求数据
                onRefresh();
            }
        });
    }

    private void initRefreshLayout() {
        // 设置监听器。
        recyclerRefreshLayout.setSuperRefreshListener(this);
        // 设置进度条的颜色主题。
        recyclerRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    private void initRecyclerView() {
        neighboursAdapter = new NeighboursAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(neighboursAdapter);
        neighboursAdapter.setItemListener(new NeighboursAdapter.NeighboursItemListener() {

        });
    }

    /**
     * Tapping the empty view brings the list back into view and refreshes it with the current tag.
     */
    private void initEmptyLayout() {
        emptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerRefreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    private void showNeighbours(List<NeighboursBean.Result> list) {
        // On a first-page load the adapter is cleared before setData receives the new rows.
        if (loadingFirstPage) {
            neighboursAdapter.clear();
        }
        neighboursAdapter.setData(list);
        // The footer state follows the page size of 10: a page of 10 or more rows hides the
        // footer, while a page of 7 or a null list marks no more. requestCallback may then replace
        // this with STATE_NO_MORE when hasNext is false.
        neighboursAdapter.setState((list != null && list.size() >= 10) ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_NO_MORE);
        recyclerRefreshLayout.onComplete();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
                break;
            case R.id.btn_publish_neighbours:
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
                // 发布邻里活动
                startActivityForResult(new Intent(getActivity(), PublishNeighboursActivity.class), 100);
                break;
            case R.id.btn_my_neighbours:
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
                // 我的邻里活动
                startActivity(new Intent(this, MyNeighboursActivity.class));
                break;
            default:
                break;
        }
    }

    /*
     * 刷新，加载更多事件
     */
    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier last page may have disabled it. Setting
        // loadingFirstPage makes the response replace the rows instead of adding to them.
        recyclerRefreshLayout.setRefreshing(true);
        recyclerRefreshLayout.setCanLoadMore(true);
        loadingFirstPage = true;
        requestNeighbours(1, 10, currentTagId);
    }

    @Override
    public void onLoadMore() {
        // While a pull refresh is still in progress, the footer stays hidden instead of showing a
        // loading state.
        neighboursAdapter.setState(recyclerRefreshLayout.isRefreshing() ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING);
        // Uses nextPage from the last response, which is 0 before any page has arrived.
        requestNeighbours(nextPage, 10, currentTagId);
    }

    /*
     * 页面回调后刷新页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is what PublishNeighboursActivity sets after a successful publish. The
        // list is refreshed and RESULT_OK is passed on to this screen's caller.
        if(requestCode == 100 && resultCode == 100) {
            onRefresh();
            setResult(RESULT_OK);
        }
    }
}

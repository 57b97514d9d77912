/*
 * Shows the wallet's money records as a paged list with pull-to-refresh and load-more. Every load
 * goes through requestRecords with a page size of 10. Its callback advances pageIndex, sets the
 * adapter's footer state and decides whether the empty layout replaces the list. Refresh and the
 * empty-layout click reset pageIndex to 1 and replace the items, while load-more asks for the
 * current pageIndex and appends. The first page is requested from initListeners.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.MoneyRecordResponseBean;
import com.syrenex.huilife.module.wallet.adapter.MoneyRecordAdapter;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MoneyRecordActivity extends BaseTitleActivity implements RecyclerRefreshLayout.SuperRefreshListener {

    @BindView(R.id.recycler_refresh_layout)
    RecyclerRefreshLayout recyclerRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Created in initRecyclerView; holds the shown records and the footer state that
     * updateLoadState reads.
     */
    private MoneyRecordAdapter adapter;
    /**
     * Next page to request, counted from 1. It is reset to 1 before each refresh and incremented
     * after each successful response, so after page 1 loads it is 2.
     */
    private int pageIndex = 1;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.money_record);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_money_record;
    }

    @Override
    protected void initData() {
        super.initData();
        initRefreshLayout();
        initRecyclerView();
        initEmptyLayout();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The checked encoding and crypto exceptions declared by requestRecords are only printed
        // here, as in every other caller.
        try {
            requestRecords(pageIndex, 10, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新控件颜色与监听
     */
    private void initRefreshLayout() {
        recyclerRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        //设置下拉刷新监听
        recyclerRefreshLayout.setSuperRefreshListener(this);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        adapter = new MoneyRecordAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * page is the page to fetch, counted from 1. isRefresh decides whether the result replaces or
     * extends the adapter's items. Both are final because the callback reads them.
     */
    private void requestRecords(final int page, int pageSize, final boolean isRefresh)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.queryTradeInfoByPage(this, page, pageSize, new WalletCallback() {
            @Override
            protected void onFailure(int code, String message) {
                // A failed request stops the spinner and sets the footer to network error when no
                // items are shown, or to no-more when some are. It then toasts the message.
                finishRefresh();
                updateLoadState();
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String result) {
                // The spinner is stopped before parsing, so a null bean still ends it; in that
                // case nothing else changes.
                finishRefresh();

                MoneyRecordResponseBean bean = GsonUtils.parse(result, MoneyRecordResponseBean.class);
                if (bean != null) {
                    String success = ValueUtils.asStringOrDefault(bean.success, "");
                    String msg = ValueUtils.asStringOrDefault(bean.retMsg, "");
                    // A missing page total becomes 0. No page number from 1 up equals 0, so the
                    // last-page check below then never disables load-more.
                    int totalPages = ValueUtils.asInteger(bean.pageTotal, 0);
                    if (success.equals("true")) {
                        MoneyRecordActivity.this.pageIndex++;
                        // Example: with pageTotal 3, the response to page 3 turns off load-more
                        // and sets the no-more footer, while pages 1 and 2 leave load-more on.
                        if (page == totalPages) {
                            recyclerRefreshLayout.setCanLoadMore(false);
                            adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                        }
                        List<MoneyRecordResponseBean.QueryMoneyUseInfoPage> list = bean.queryMoneyUseInfoPage;
                        // An empty load-more page keeps the records already shown.
                        if (!isRefresh || list != null && list.size() > 0) {
                            showRecords(isRefresh, list);
                        } else {
                            // A refresh that returns no records hides the list and shows the empty
                            // layout in its place.
                            recyclerRefreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (success.equals("false")) {
                        updateLoadState();
                        showLongToast(msg);
                    }
                }

            }
        });
    }


    /**
     * 初始化EmptyLayout
     */
    private void initEmptyLayout() {
        // Clicking the empty layout switches back to the list and reloads from page 1 as a
        // refresh.
        emptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerRefreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                pageIndex = 1;

                try {
                    requestRecords(pageIndex,10, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On a refresh the adapter is cleared first, so the new first page replaces the old items; on
     * load-more the page is appended.
     */
    private void showRecords(boolean isRefresh, List<MoneyRecordResponseBean.QueryMoneyUseInfoPage> list) {
        if (isRefresh) {
            adapter.clear();
        }

        adapter.addAll(list);

        // A full page of 10 sets STATE_HIDE and a shorter page STATE_NO_MORE. The 10 must match the
        // pageSize passed to requestRecords.
        adapter.setState((list != null && list.size() >= 10) ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_NO_MORE);
        finishRefresh();
    }


    /**
     * 关闭刷新
     */
    private void finishRefresh() {
        recyclerRefreshLayout.onComplete();
    }

    /**
     * 设置RefreshView状态
     */
    private void updateLoadState() {
        // The footer shows network error when nothing is loaded yet, and no-more when earlier
        // pages are already on screen.
        if (adapter.getItems().isEmpty()) {
            adapter.setState(BaseRecyclerAdapter.STATE_NETWORK_ERROR);
        } else {
            adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because reaching the last page in requestRecords turns it
        // off.
        recyclerRefreshLayout.setRefreshing(true);
        recyclerRefreshLayout.setCanLoadMore(true);
        pageIndex = 1;
        try {
            requestRecords(pageIndex, 10, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // STATE_LOADING is used only while no refresh is running, otherwise STATE_HIDE.
        int state = !recyclerRefreshLayout.isRefreshing() ? BaseRecyclerAdapter.STATE_LOADING : BaseRecyclerAdapter.STATE_HIDE;
        adapter.setState(state);
        try {
            // Requests the page held in pageIndex, which the last successful response has already
            // advanced.
            requestRecords(pageIndex, 10, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

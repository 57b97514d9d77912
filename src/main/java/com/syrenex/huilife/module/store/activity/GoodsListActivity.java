/*
 * Shows a paged list of goods for the goods type passed in the intent, filtered by a tag picked
 * from a horizontal header list. initData reads the type and sets up the header, refresh layout,
 * list and empty layout. initListeners then loads the tags. When they arrive, the first tag
 * becomes the selection and page 1 is loaded. Tapping a tag or the empty layout refreshes page 1
 * for the selected tag. Load-more requests the nextPage from the last response. Every request goes
 * through loadGoods, whose callback updates the rows, the footer state, nextPage and whether the
 * list or the empty layout is shown. Tapping a goods row opens GoodsDetailsActivity with its id,
 * the row object and the goods type.
 */
package com.syrenex.huilife.module.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.bean.response.GoodsTagsBean;
import com.syrenex.huilife.module.store.adapter.GoodsListAdapter;
import com.syrenex.huilife.module.store.adapter.GoodsListHeaderRecyclerViewAdapter;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseTitleActivity implements RecyclerRefreshLayout.SuperRefreshListener {
    /**
     * Horizontal list of goods tags; tapping one switches the goods list to that tag.
     */
    @BindView(R.id.recycler_view_header)
    RecyclerView headerRecyclerView;
    @BindView(R.id.recycler_refresh_layout)
    RecyclerRefreshLayout recyclerRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shown in place of the refresh layout when the list is empty; tapping it retries.
     */
    @BindView(R.id.empty_layout) EmptyLayout emptyLayout;

    /**
     * Read by finishRefresh: true keeps the spinner on, false completes it. A successful load sets
     * it to false before calling finishRefresh.
     */
    private boolean refreshing = false;
    private GoodsListHeaderRecyclerViewAdapter headerAdapter; //分类 header
    private GoodsListAdapter goodsAdapter;

    /**
     * Goods type from the intent ("1" or "2" when started from StoreActivity). It is sent with
     * every goods query, given to the list adapter and forwarded to the details screen.
     */
    private String goodsType;
    /**
     * Tag used by refresh and load-more: the first tag once the tags load, then the tapped one.
     */
    private String selectedTagUuid; //选中的 tagUuid
    /**
     * Page number reported by the last successful response, or 0 when the response has none; only
     * onLoadMore uses it.
     */
    private int nextPage = 0;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.goods_list);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // goodsType must be read before initRecyclerView, because the goods adapter receives it at
        // construction.
        Intent intent = getIntent();
        if (intent != null) {
            goodsType = intent.getStringExtra("EXTRA_GOODS_TYPE");
        }
        initHeaderRecyclerView();
        initRefreshLayout();
        initRecyclerView();
        initEmptyLayout();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The tag request starts only after initData has built headerAdapter, which its success
        // callback fills.
        loadGoodsTags();
    }

    private void initHeaderRecyclerView() {

        headerAdapter = new GoodsListHeaderRecyclerViewAdapter(this);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headerRecyclerView.setAdapter(headerAdapter);

        // A tap sets the selected tag and reloads page 1. If the item is null, the previous tag is
        // kept and the refresh still runs.
        headerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /* 刷新 recyclerView */
                GoodsTagsBean bean = (GoodsTagsBean) headerAdapter.getItem(position);
                if (bean != null) {
                    // A null uuid becomes "", so the query is still sent with an empty tag.
                    selectedTagUuid = ValueUtils.asStringOrDefault(bean.uuid, "");
                }
                onRefresh();
            }
        });
    }

    private void initRefreshLayout() {
        recyclerRefreshLayout.setSuperRefreshListener(this);

        recyclerRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }


    private void initRecyclerView() {
        // The adapter keeps the goods type it is built with.
        goodsAdapter = new GoodsListAdapter(GoodsListActivity.this,goodsType);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                GoodsListBean.Result result =  goodsAdapter.getItem(position);
                // A null row is ignored and nothing opens.
                if (result != null) {
                    String goodsId = ValueUtils.asStringOrDefault(result.uuid,"");
                    Intent intent = new Intent(GoodsListActivity.this,GoodsDetailsActivity.class);
                    intent.putExtra("EXTRA_GOODS_ID",goodsId);
                    intent.putExtra("EXTRA_GOODS_RESULT",result);
                    intent.putExtra("EXTRA_GOODS_TYPE",goodsType);
                    startActivity(intent);
                }
            }
        });
    }


    private void initEmptyLayout() {
        // A click-enabled empty state: tapping it hides itself, shows the list again and reloads
        // page 1.
        emptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerRefreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }


    /**
     * 加载商品分类
     */
    private void loadGoodsTags() {
        ApiRequests.queryGoodsTags(this, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                // Failure shows the server message as a long toast. No goods are requested, so the
                // list stays empty.
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String response, String message) {
                // An empty response only shows the message. A non-empty response that parses to no
                // tags does nothing.
                if (!TextUtils.isEmpty(response)) {
                    List<GoodsTagsBean> list = GsonUtils.parseList(response, GoodsTagsBean.class);
                    if (list != null && list.size() > 0) {
                        /* 展示列表，并加载第一个 tag 的商品列表 */
                        headerAdapter.setData(list);
                        // Spinner on and load-more enabled before the first page request; the
                        // request asks for page 1 with 10 rows.
                        recyclerRefreshLayout.setRefreshing(true);
                        recyclerRefreshLayout.setCanLoadMore(true);

                        // The first tag becomes the selection, so later refreshes and load-more
                        // use it until another tag is tapped.
                        selectedTagUuid = ValueUtils.asStringOrDefault(list.get(0).uuid, "");
                        loadGoods(1, 10, selectedTagUuid, true);
                    }
                } else {
                    showLongToast(message);
                }
            }
        });
    }

    /**
     * 加载某个分类的商品列表
     */
    private void loadGoods(int page, int pageSize, String tagUuid, final boolean isClean) {
        // isClean true replaces the rows (refresh); false appends (load more). pageSize is the page
        // size sent to the server.
        ApiRequests.queryGoods(this, tagUuid, goodsType, page, pageSize, new ResultCallback() {

            @Override
            protected void onFailure(int code, String message) {
                // On failure the spinner stops and the footer shows the load-error state; rows
                // already shown are kept.
                setFailureToastSuppressed(true);
                showLongToast(message);
                finishRefresh();
                goodsAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR);
            }

            @Override
            protected void onSuccess(String response, String message) {
                // Cleared before finishRefresh so that method ends the refresh with onComplete.
                refreshing = false;
                finishRefresh();
                if (!TextUtils.isEmpty(response)) {
                    GoodsListBean goodsListBean = GsonUtils.parse(response, GoodsListBean.class);
                    if (goodsListBean != null) {
                        // A missing hasNext counts as false, so load-more is switched off below; a
                        // missing nextPage becomes 0.
                        boolean hasNext = ValueUtils.asBoolean(goodsListBean.hasNext, false);
                        nextPage = ValueUtils.asInteger(goodsListBean.nextPage, 0);
                        List<GoodsListBean.Result> results = goodsListBean.result;

                        /* 展示商品列表 */
                        showGoods(isClean, results);

                        // A list left empty (a null or empty first page) is hidden and the empty
                        // layout shown.
                        if(goodsAdapter.getItems().size() > 0){
                            recyclerRefreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);

                            // When more pages exist, the footer keeps the state showGoods chose.
                            // On the last page, load-more is disabled and NO_MORE overrides it.
                            // For example, exactly 10 rows with hasNext false end as NO_MORE, not
                            // HIDE.
                            if (!hasNext) {
                                recyclerRefreshLayout.setCanLoadMore(false);
                                goodsAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                            }
                        }else{
                            recyclerRefreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showLongToast(message);
                }
            }
        });
    }

    /**
     * 展示商品列表
     */
    private void showGoods(boolean isClean, List<GoodsListBean.Result> results) {
        // A refresh clears the rows before the new page is set; load-more does not clear.
        if (isClean) {
            goodsAdapter.clear();
        }
        goodsAdapter.setData(results);
        // Footer state depends on page size. 10 or more rows give STATE_HIDE; fewer, or null, give
        // STATE_NO_MORE. The 10 must match the page size passed to loadGoods.
        goodsAdapter.setState(results!=null&&results.size()>=10 ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_NO_MORE);
        // Ends the refresh or load-more indicator whatever the result size.
        recyclerRefreshLayout.onComplete();

    }

    /**
     * Called by both callbacks of loadGoods.
     */
    private void finishRefresh() {
        if (refreshing) {
            recyclerRefreshLayout.setRefreshing(true);
        } else {
            recyclerRefreshLayout.onComplete();
        }
    }

    /**
     * 刷新商品列表
     */
    @Override
    public void onRefresh() {
        // Re-enables load-more, because the last page of the previous tag or load may have
        // disabled it. A refresh always restarts at page 1 with 10 rows.
        recyclerRefreshLayout.setRefreshing(true);
        recyclerRefreshLayout.setCanLoadMore(true);
        loadGoods(1, 10, selectedTagUuid, true);
    }

    /**
     * 加载更多商品列表
     */
    @Override
    public void onLoadMore() {
        // Footer shows STATE_HIDE while a pull-refresh is running, otherwise STATE_LOADING. The page
        // requested is the nextPage from the last response.
        goodsAdapter.setState(recyclerRefreshLayout.isRefreshing() ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING);
        // Uses the selected tag, so a tag tapped since the last load makes this request use the
        // new tag with the page number from the old one.
        loadGoods(nextPage, 10, selectedTagUuid, false);
    }
}

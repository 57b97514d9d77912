/*
 * Shows a list loaded in one request. initData builds the adapter and views, and initListeners
 * builds the shared ResultCallback and starts the first load. The subclass's loadData sends the
 * request, and its JSON array is parsed into T items for setData. The refreshing flag links the
 * steps: refresh sets it, setData clears the adapter while it is set, and finishLoading resets it.
 * The EmptyLayout overlay and the adapter footer state together show loading, no data and errors.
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
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.KeyboardUtils;

import java.util.List;

/**
 * des:Recycler的Activity
 */
public abstract class BaseRecyclerActivity<T> extends BaseTitleActivity implements View.OnClickListener, BaseGeneralRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {

    protected BaseRecyclerAdapter<T> adapter;
    protected EmptyLayout emptyLayout;

    /**
     * Built in initListeners before the first refresh, so it is null while initData and
     * initContent run.
     */
    protected ResultCallback callback;

    protected RecyclerView recyclerView;

    /**
     * True from refresh until finishLoading; while true, the next setData replaces the adapter's
     * items instead of appending.
     */
    protected boolean refreshing;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_base_recycler;
    }

    @Override
    protected void initData() {
        // super.initData calls initContent before the fields below are set, so a subclass's
        // initContent cannot use adapter or recyclerView yet.
        super.initData();
        recyclerView = findView(R.id.recycler);
        emptyLayout = findView(R.id.error_layout);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        emptyLayout.setOnLayoutClickListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard hides only when the user starts dragging, not during a fling.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // 开始拖动列表时隐藏软键盘
                    KeyboardUtils.hideSoftInput(BaseRecyclerActivity.this);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        recyclerView.setAdapter(adapter);
        // One callback serves every request: each success goes through GsonUtils.parseList and
        // setData, and each failure through updateEmptyState.
        callback = new ResultCallback() {


            @Override
            protected void onRequestStart(BaseRequest request) {
                BaseRecyclerActivity.this.onRequestStart();
            }

            @Override
            protected void onFailure(int resultCode, String resultMsg) {
                // Only resultCode 500 shows the message instead of the default toast; other failures just
                // update the empty state.
                if (resultCode == 500) {
                    setFailureToastSuppressed(true);
                    showLongToast(resultMsg);
                }
                updateEmptyState();
            }

            @Override
            protected void onSuccess(String resultData, String resultMsg) {
                List<T> list = GsonUtils.parseList(resultData, getBeanClass());
                // An empty or unparsed array leaves the listed items in place, sets the footer to
                // STATE_NO_MORE and shows NODATA when the overlay is enabled.
                if (list != null && list.size() > 0) {
                    onDataLoaded(list);
                    setData(list);
                } else {
                    adapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
                    emptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            protected void onResult(ResultBean resultBean, Exception exception) {
                // finishLoading is the only place refreshing goes back to false.
                finishLoading();
            }
        };

        // With the overlay enabled, the first load is posted to emptyLayout, so it runs after
        // initListeners returns with NETWORK_LOADING showing; otherwise it starts at once.
        if (isEmptyErrorEnabled()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            emptyLayout.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refresh();
        }
    }

    /**
     * Private and empty, so request starts have no effect here and subclasses cannot hook them.
     */
    private void onRequestStart() {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        onItemSelected(adapter.getItem(position), position);
    }

    @Override
    public void onClick(View view) {
        // emptyLayout is the view this class registers for onClick; a tap there reloads from
        // scratch and shows the loading overlay.
        refresh();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void refresh() {
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE);
        refreshing = true;
        loadData();
    }

    /**
     * Example: with 5 items listed and refreshing false, a page of 3 is appended for 8 items; with
     * refreshing true the 5 are cleared first, leaving 3.
     */
    protected void setData(List<T> list) {
        if (refreshing) {
            adapter.clear();
        }
        adapter.addAll(list);
        if (adapter.getItems().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            recyclerView.setVisibility(View.VISIBLE);
            // A page of more than 10 items sets STATE_NO_MORE; a page of 10 or fewer sets STATE_HIDE.
            adapter.setState(list.size() > 10 ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_HIDE);
        } else {
            emptyLayout.setErrorType(isEmptyErrorEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected void onDataLoaded(List<T> datas) {

    }

    protected void updateEmptyState() {
        // With nothing listed, the error shows in the overlay, if enabled, and in the footer. With
        // items listed, an enabled overlay hides the whole list behind NETWORK_ERROR; otherwise
        // only the footer shows STATE_LOAD_ERROR.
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
     * Returning false keeps the EmptyLayout hidden in every state, leaving feedback to the adapter
     * footer.
     */
    protected boolean isEmptyErrorEnabled() {
        return true;
    }

    protected void onItemSelected(T itemData, int position) {

    }

    /**
     * Element class that GsonUtils.parseList uses to turn each entry of the response array into a
     * T.
     */
    protected abstract Class<T> getBeanClass();



}

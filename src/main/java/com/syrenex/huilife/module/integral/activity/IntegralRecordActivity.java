/*
 * Paged list of point records built on BaseRecyclerViewActivity. Each loadData call asks
 * selectScoreOperationList for the page after pageBean's current one and sends the reply to the
 * inherited callback. The PageBean<List<IntegralRecordBean>> type from getBeanType describes that
 * reply for IntegralRecordAdapter. Rows have dividers and ignore taps.
 */
package com.syrenex.huilife.module.integral.activity;

import com.google.gson.reflect.TypeToken;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseRecyclerViewActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.IntegralRecordBean;
import com.syrenex.huilife.module.integral.adapter.IntegralRecordAdapter;
import com.syrenex.lib.base.bean.PageBean;
import com.syrenex.lib.recycleview.divider.DividerDecoration;

import java.lang.reflect.Type;
import java.util.List;

public class IntegralRecordActivity extends BaseRecyclerViewActivity<IntegralRecordBean> {

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.integral_record);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
    }

    @Override
    protected Type getBeanType() {
        // The empty anonymous subclass is what lets TypeToken capture the nested generic type at
        // runtime.
        return new TypeToken<PageBean<List<IntegralRecordBean>>>() {}.getType();
    }

    @Override
    protected void loadData() {
        // Same paging contract as the growth record list, but against the point operation
        // endpoint.
        ApiRequests.selectScoreOperationList(getActivity(), pageBean.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<IntegralRecordBean> createAdapter() {
        return new IntegralRecordAdapter(getActivity());
    }

    /**
     * No action on tap; records are display-only.
     */
    @Override
    protected void onItemSelected(IntegralRecordBean item, int position) {

    }

}

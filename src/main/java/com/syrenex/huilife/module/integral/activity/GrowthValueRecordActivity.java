/*
 * Paged list of growth value records built on BaseRecyclerViewActivity. loadData asks
 * selectLevelOperationList for the page after pageBean's current one and passes the reply to the
 * inherited callback. getBeanType supplies the PageBean<List<GrowthValueRecordBean>> type for
 * reading that page into rows for GrowthValueRecordAdapter. Rows get divider lines, and tapping a
 * row does nothing.
 */
package com.syrenex.huilife.module.integral.activity;

import com.google.gson.reflect.TypeToken;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseRecyclerViewActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.GrowthValueRecordBean;
import com.syrenex.huilife.module.integral.adapter.GrowthValueRecordAdapter;
import com.syrenex.lib.base.bean.PageBean;
import com.syrenex.lib.recycleview.divider.DividerDecoration;

import java.lang.reflect.Type;
import java.util.List;

public class GrowthValueRecordActivity extends BaseRecyclerViewActivity<GrowthValueRecordBean> {

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.growth_record);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The divider is added after super.initData, where recyclerView is available.
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
    }

    @Override
    protected BaseRecyclerAdapter<GrowthValueRecordBean> createAdapter() {
        return new GrowthValueRecordAdapter(getActivity());
    }

    /**
     * An anonymous TypeToken subclass keeps the generic arguments at runtime; a plain class
     * literal would lose them.
     */
    @Override
    protected Type getBeanType() {
        return new TypeToken<PageBean<List<GrowthValueRecordBean>>>() {
        }.getType();
    }

    @Override
    protected void loadData() {
        // getNextPage is read on every load, so paging forward depends on the base class updating
        // pageBean after each reply.
        ApiRequests.selectLevelOperationList(getActivity(), pageBean.getNextPage(), callback);
    }

    /**
     * Intentionally left empty: record rows cannot be tapped.
     */
    @Override
    protected void onItemSelected(GrowthValueRecordBean item, int position) {

    }

}

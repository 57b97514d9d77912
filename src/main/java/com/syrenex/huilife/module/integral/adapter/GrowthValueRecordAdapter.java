/*
 * Fills a list of growth-value records. Each row is inflated from item_my_growth_record and shows
 * the operation name, the growth change, the user's resulting total and the operation time.
 * createItemViewHolder builds the rows and bindItem fills them from one GrowthValueRecordBean.
 */
package com.syrenex.huilife.module.integral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.GrowthValueRecordBean;

public class GrowthValueRecordAdapter extends BaseRecyclerAdapter<GrowthValueRecordBean> {
    private Context context;

    public GrowthValueRecordAdapter(Context context) {
        // The ONLY_FOOTER mode is handed to the base adapter, which owns the list of items and any
        // extra footer row.
        super(context, ONLY_FOOTER);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_growth_record, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GrowthValueRecordBean data, int position) {
        CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;
        viewHolder.setText(R.id.tv_opration, data.getOprationName());
        // growth_value and growth_value_hint are format strings whose single argument is the
        // value, so the row text comes from the resource and not from a fixed pattern here.
        viewHolder.setText(R.id.tv_growth_value, context.getString(R.string.growth_value, data.getOperationGrowthValue()));
        viewHolder.setText(R.id.tv_value, context.getString(R.string.growth_value_hint, data.getUserGrowthValue()));
        viewHolder.setText(R.id.tv_date, data.getOperationTime());
    }
}

/*
 * Fills a list of integral records. It reuses the growth-record row layout, and bindItem writes
 * the rule name, the integral change, the user's resulting integral and the operation time into
 * that row's views. Like the growth-record list, it passes ONLY_FOOTER mode to the base adapter.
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
import com.syrenex.huilife.bean.response.IntegralRecordBean;

public class IntegralRecordAdapter extends BaseRecyclerAdapter<IntegralRecordBean> {
    private Context context;

    public IntegralRecordAdapter(Context context) {
        super(context, ONLY_FOOTER);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // The layout is shared with growth records, so the view ids named after growth values hold
        // integral data in this adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_growth_record, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, IntegralRecordBean data, int position) {
        CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;
        viewHolder.setText(R.id.tv_opration, data.getIntegralRuleName());
        // Both texts are formatted through string resources, with the integral value as the only
        // argument.
        viewHolder.setText(R.id.tv_growth_value, context.getString(R.string.integral_integral_hint, data.getOperationIntegral()));
        viewHolder.setText(R.id.tv_value, context.getString(R.string.integral_hint, data.getUserIntegral()));
        viewHolder.setText(R.id.tv_date, data.getOperationTime());
    }
}

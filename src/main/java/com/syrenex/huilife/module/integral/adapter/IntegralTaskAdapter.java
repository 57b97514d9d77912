/*
 * Lists integral tasks grouped under sticky headers. Each row shows the task name, its integral
 * reward and a status label whose text, colour and clickability depend on the task's status code.
 * Header ids and header titles both come from the task's type string. A tap on a claimable status
 * is reported to the listener set through setStatusClickListener, using the row's current adapter
 * position and item id.
 */
package com.syrenex.huilife.module.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.IntegralTaskBean;
import com.syrenex.huilife.widget.stickyheaders.StickyHeaderAdapter;

public class IntegralTaskAdapter extends BaseRecyclerAdapter<IntegralTaskBean> implements StickyHeaderAdapter {
    private Context context;
    /**
     * The field is typed as a long-click listener, but the status label only ever calls its
     * onItemClick.
     */
    private BaseRecyclerAdapter.OnItemLongClickListener statusClickListener;

    public IntegralTaskAdapter(Context context) {
        // Mode 0 is passed to the base adapter here, unlike ONLY_FOOTER in the record adapters.
        super(context, 0);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_task, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, IntegralTaskBean item, final int position) {
        final CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;
        viewHolder.setText(R.id.tv_name, item.getTaskName());
        viewHolder.setText(R.id.tv_integral, this.context.getString(R.string.integral_tasks_integral_hint, item.getIntegral()));
        TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_status);
        // Only a claimable task gets a click listener below; a recycled row drops its old one.
        tvStatus.setOnClickListener(null);
        // Status "0" shows a grey label that can't be claimed, "1" a black clickable one, and "2"
        // shows claimed. A null status throws a NullPointerException, because Java's switch on a
        // String can't take null.
        switch (item.getTaskStatus()) {
            case "0":   // 不可领取
                tvStatus.setText("不可领取");
                tvStatus.setTextColor(Color.GRAY);
                break;
            case "1":   // 可领取
                tvStatus.setTextColor(Color.BLACK);
                tvStatus.setText("可领取");
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statusClickListener != null) {
                            // The position is read when the click happens rather than captured
                            // when the row was bound, so rows added or removed since binding don't
                            // shift the reported index.
                            statusClickListener.onItemClick(viewHolder.getAdapterPosition(), holder.getItemId());
                        }
                    }
                });
                break;
            case "2":   // 已领取
                tvStatus.setText("已领取");
                break;
        }
    }

    public void setStatusClickListener(BaseRecyclerAdapter.OnItemLongClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code of the type's first character: type "0" gives 48 and
        // "1" gives 49. Only that first character counts, so "1" and "10" share an id, and an
        // empty type throws StringIndexOutOfBoundsException.
        return getItems().get(position).getTaskType().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_task_header, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;
        IntegralTaskBean integralTaskBean = getItems().get(position);
        // The header title is chosen from the first task under that header. A type other than "0"
        // or "1" leaves the title unset.
        switch (integralTaskBean.getTaskType()) {
            case "0":   // 日常任务
                viewHolder.setText(R.id.button, R.string.integral_daily_tasks);
                break;
            case "1":   // 其他任务
                viewHolder.setText(R.id.button, R.string.integral_other_tasks);
                break;
        }
    }
}

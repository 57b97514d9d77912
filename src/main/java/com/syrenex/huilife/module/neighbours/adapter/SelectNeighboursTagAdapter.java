/*
 * Lists tag names for selection, one NeighboursTagsBean per position with no offset. createHolder
 * inflates each row, and bindItem, run from the setItemListeners hook after the base listeners,
 * writes the bean's name into tv_tag.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.NeighboursTagsBean;
import com.syrenex.lib.util.ValueUtils;

public class SelectNeighboursTagAdapter extends CommonRecyclerViewAdapter {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectNeighboursTagAdapter(Context context) {
        this.context = context;

    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_neighbours_tag, parent, false));
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);
        // Binding happens here, after the base class has set its listeners for this position.
        bindItem(holder, position);
    }

    private void bindItem(CommonRecyclerViewHolder holder, int position) {
        NeighboursTagsBean bean = (NeighboursTagsBean) getItem(position);
        // A null bean leaves the recycled row's text as it was; a null name shows as empty text.
        if (bean != null) {
            holder.setText(R.id.tv_tag, ValueUtils.asStringOrDefault(bean.name, ""));
        }
    }
}

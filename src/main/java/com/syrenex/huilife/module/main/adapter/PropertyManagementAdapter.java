/*
 * Shows each item as one row of text. Each holder wraps a view inflated from
 * item_property_management using the context given to the constructor. Each row shows its item,
 * converted to a string, in tv_title. onCreateViewHolder defers to createHolder, so both paths
 * build the same holder.
 */
package com.syrenex.huilife.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.lib.util.ValueUtils;

public class PropertyManagementAdapter extends CommonRecyclerViewAdapter {
    /**
     * Used only to get the LayoutInflater; set once in the constructor.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PropertyManagementAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_property_management, null);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, final int position) {
        // The base listeners are set first, then the title text is filled in for the item at this
        // position.
        super.setItemListeners(holder, position);
        holder.setText(R.id.tv_title, ValueUtils.asString(getItem(position)));
    }
}

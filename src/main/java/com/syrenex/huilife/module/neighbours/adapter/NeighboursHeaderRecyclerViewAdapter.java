/*
 * Shows a row of tag chips where position 0 is a fixed extra entry and each later position shows
 * one NeighboursTagsBean from the base adapter's data. getItemCount adds one for that entry.
 * bindItem runs from the setItemListeners hook after the base listeners are set, and shifts
 * positions down by one to read the data.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.NeighboursTagsBean;
import com.syrenex.huilife.widget.RoundCornerView;
import com.syrenex.lib.util.ValueUtils;

public class NeighboursHeaderRecyclerViewAdapter extends CommonRecyclerViewAdapter {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder so holder creation lives in one place.
        return createHolder(parent, viewType);
    }

    public NeighboursHeaderRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neighbour_header_recycler_view, parent, false));
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);
        // Binding happens here, after the base class has set its listeners for this position.
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the fixed entry at position 0; three tags give four
        // chips.
        return mData.size() + 1;
    }

    private void bindItem(CommonRecyclerViewHolder holder, int position) {

        RoundCornerView roundCornerView = (RoundCornerView) holder.findView(R.id.round_corner_view);

        // The fixed entry has empty text and the red colour resource; position 1 maps to data
        // index 0.
        if (position == 0) {
            holder.setText(R.id.tv_tag_name, "");
            roundCornerView.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            NeighboursTagsBean bean = (NeighboursTagsBean) getItem(position - 1);
            if (bean != null) {
                String tagColor = ValueUtils.asStringOrDefault(bean.css, "");
                String tagName = ValueUtils.asStringOrDefault(bean.name, "");

                // Empty css falls back to light grey; a null bean leaves the recycled chip
                // unchanged.
                roundCornerView.setBackgroundColor(TextUtils.isEmpty(tagColor) ? Color.LTGRAY : Color.parseColor(tagColor));
                holder.setText(R.id.tv_tag_name, tagName);
            }
        }
    }
}

/*
 * Feeds a list of goods tags, each drawn as a rounded chip whose colour comes from the tag's
 * description and whose label is its name. Holders are plain CommonRecyclerViewHolder rows whose
 * views are found by id, and the per-row drawing happens in setItemListeners rather than in a
 * separate bind method.
 */
package com.syrenex.huilife.module.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.GoodsTagsBean;
import com.syrenex.huilife.widget.RoundCornerView;
import com.syrenex.lib.util.ValueUtils;

public class GoodsListHeaderRecyclerViewAdapter extends CommonRecyclerViewAdapter {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, so the inflated layout is the one defined below.
        return createHolder(parent, viewType);
    }

    public GoodsListHeaderRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the item's own layout params.
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neighbour_header_recycler_view, parent, false));
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, final int position) {
        // The base listener setup runs first, then the tag at position is drawn onto the same
        // holder.
        super.setItemListeners(holder, position);
        bindTagItem(holder, position);
    }

    private void bindTagItem(CommonRecyclerViewHolder holder, int position) {
        // Items must be GoodsTagsBean; any other type throws ClassCastException here, and a null
        // item leaves the row as it was.
        GoodsTagsBean data = (GoodsTagsBean) getItem(position);
        if (data != null) {
            RoundCornerView roundCornerView = (RoundCornerView) holder.findView(R.id.round_corner_view);

            // The tag's description holds its background colour
            String colorHex = ValueUtils.asStringOrDefault(data.description, "");
            String tagName = ValueUtils.asStringOrDefault(data.name, "");

            // The description should be a colour string that Color.parseColor accepts, such as
            // "#FF8800". For the empty default it throws StringIndexOutOfBoundsException, for any
            // other text IllegalArgumentException, and the tag gets the grey of the app instead.
            try {
                roundCornerView.setBackgroundColor(Color.parseColor(colorHex));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                roundCornerView.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
            }
            holder.setText(R.id.tv_tag_name, tagName);
        }
    }
}

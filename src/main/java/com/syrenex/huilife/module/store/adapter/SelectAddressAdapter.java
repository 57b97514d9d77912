/*
 * Lists addresses for selection, one row per AddressBean, with the contact name and the full
 * address joined from its parts. The address with type 2 is drawn in orange with "（默认）" after the
 * name and a visible marker icon, and every other address is black with the marker gone. As in the
 * other adapters here, drawing happens in setItemListeners after the base class sets up the row.
 */
package com.syrenex.huilife.module.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.lib.util.ValueUtils;

public class SelectAddressAdapter extends CommonRecyclerViewAdapter {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout_ attributes are not applied, so the row gets
        // the layout params RecyclerView supplies by default.
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_address, null));
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);
        bindAddressItem(holder, position);
    }

    private void bindAddressItem(CommonRecyclerViewHolder holder, int position) {
        AddressBean data = (AddressBean) getItem(position);
        if (data != null) {
            ImageView defaultIv = (ImageView) holder.findView(R.id.iv_default);

            // Every part defaults to "", so missing ones simply vanish from the joined address
            // text.
            String name = ValueUtils.asStringOrDefault(data.getContactsName(), "");
            String province = ValueUtils.asStringOrDefault(data.getProvince(), "");
            String city = ValueUtils.asStringOrDefault(data.getCity(), "");
            String region = ValueUtils.asStringOrDefault(data.getRegion(), "");
            String area = ValueUtils.asStringOrDefault(data.getArea(), "");
            String address = ValueUtils.asStringOrDefault(data.getAddress(), "");

            // Type 2 marks the default address
            if (ValueUtils.asInteger(data.getType(), -1) == 2) {
                holder.setTextAndColor(R.id.tv_linkman, name + "（默认）", context.getResources().getColor(R.color.main_orange));
                holder.setTextAndColor(R.id.tv_address, province + city + region + area + address, context.getResources().getColor(R.color.main_orange));
                defaultIv.setVisibility(View.VISIBLE);
            } else {
                holder.setTextAndColor(R.id.tv_linkman, name, context.getResources().getColor(R.color.main_black));
                holder.setTextAndColor(R.id.tv_address, province + city + region + area + address, context.getResources().getColor(R.color.main_black));
                // Both branches set text colour and marker visibility, so a recycled row never
                // keeps the styling of the address it showed before.
                defaultIv.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Lists the payment methods for the shopping cart, one text row per
 * ShoppingCartPaymentMethodResponseBean. onCreateViewHolder goes straight to createHolder.
 * setItemListeners runs the base class's own setup first and then writes the item's description
 * into the row, leaving it blank when the description is missing.
 */
package com.syrenex.huilife.module.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.lib.util.ValueUtils;

public class ShoppingCartPaymentMethodAdapter extends CommonRecyclerViewAdapter {

    public Context context ;

    public ShoppingCartPaymentMethodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root attributes of
        // item_shopping_cart_payment_method are not applied as layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_payment_method,null);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);

        // The cast requires every item to be this bean type. A null item leaves the holder's
        // previous description in place.
        ShoppingCartPaymentMethodResponseBean responseBean = (ShoppingCartPaymentMethodResponseBean) getItem(position);
        if (responseBean != null) {
            String description = ValueUtils.asStringOrDefault(responseBean.description, "");
            holder.setText(R.id.tv_payment_method,description);
        }

    }


}

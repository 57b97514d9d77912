/*
 * Shows the payment methods offered for a recharge. Each row carries a description and a check
 * mark that is visible only for an entry flagged as selected. onCreateViewHolder goes straight to
 * createHolder. Rows are filled in setItemListeners after the base class's own listener setup, and
 * each list item is read as a ShoppingCartPaymentMethodResponseBean.
 */
package com.syrenex.huilife.module.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.lib.util.ValueUtils;

public class RechargeAdapter extends CommonRecyclerViewAdapter{

    private Context context ;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // The null parent means the root attributes of item_recharge are not applied as layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge,null);

        return new CommonRecyclerViewHolder(view);
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);
        // Each item must be a ShoppingCartPaymentMethodResponseBean, or the cast throws
        // ClassCastException. A null item leaves the holder's previous text and check mark as they
        // were.
        ShoppingCartPaymentMethodResponseBean responseBean = (ShoppingCartPaymentMethodResponseBean) getItem(position);
        if (responseBean != null) {

            ImageView selectIv = (ImageView) holder.findView(R.id.iv_select);

            String description = ValueUtils.asStringOrDefault(responseBean.description, "");
            // An entry with no usable isSelect value falls back to false and so hides its check
            // mark.
            boolean isSelect = ValueUtils.asBoolean(responseBean.isSelect, false);

            holder.setText(R.id.tv_payment_method,description);

            if (isSelect) {
                selectIv.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE means the check mark takes up no space in unselected
                // rows.
                selectIv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}

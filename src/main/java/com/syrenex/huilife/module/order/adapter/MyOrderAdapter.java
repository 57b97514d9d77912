/*
 * Lists a user's orders, one row per order with its id, creation date and a status text, and
 * passes the ONLY_FOOTER flag to the base adapter. The orderType given at construction chooses how
 * the status is worded for every row.
 */
package com.syrenex.huilife.module.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.OrderBean;
import com.syrenex.huilife.utils.DisplayFormatter;

public class MyOrderAdapter extends BaseRecyclerAdapter<OrderBean> {

  private Context context;
  private DisplayFormatter formatter;
  /**
   * A value of 1 selects pay-status wording, and 2 selects wording built from both the order's
   * type and its status. The value is fixed for the adapter's lifetime.
   */
  private int orderType;

  public MyOrderAdapter(Context context, int orderType) {
    super(context, ONLY_FOOTER);
    this.orderType = orderType;
    this.context = context;
    formatter = DisplayFormatter.getInstance();
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
    return new OrderViewHolder(v);
  }

  @Override
  protected void bindItem(RecyclerView.ViewHolder holder, OrderBean item, int position) {
    OrderViewHolder vh = (OrderViewHolder) holder;
    vh.orderId.setText(item.getUuid());
    vh.orderTime.setText(formatter.formatDateDash(item.getCreateTime()));
    // An orderType other than 1 or 2 matches no case, so orderState is not set here.
    switch (orderType) {
      case 1:
        vh.orderState.setText(formatter.getPayStatusText(item.getStatus()));
        break;
      case 2:
        vh.orderState.setText(formatter.getOrderStatusText(item.getType(), item.getStatus()));
        break;
    }
  }

  /**
   * Looks up its six views once for each inflated row. Its orderType field is a TextView and is
   * unrelated to the adapter's int orderType that bindItem reads.
   */
  private class OrderViewHolder extends RecyclerView.ViewHolder {

    TextView orderId;
    TextView orderTime;
    LinearLayout orderTypeLayout;
    TextView orderType;
    TextView orderPrice;
    TextView orderState;

    OrderViewHolder(View v) {
      super(v);
      orderId = (TextView) v.findViewById(R.id.tv_order_id);
      orderTime = (TextView) v.findViewById(R.id.tv_order_time);
      orderTypeLayout = (LinearLayout) v.findViewById(R.id.ll_order_type);
      orderType = (TextView) v.findViewById(R.id.tv_order_type);
      orderPrice = (TextView) v.findViewById(R.id.tv_order_price);
      orderState = (TextView) v.findViewById(R.id.tv_order_state);
    }
  }
}

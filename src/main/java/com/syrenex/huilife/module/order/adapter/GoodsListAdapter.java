/*
 * Shows a single store order as a list: a header with the order's id, paid amount and points,
 * delivery address, contact, creation date and pay status, then one row per goods entry with its
 * cover image, name, price with credit and count. The order object is kept in a field and read
 * again whenever the header is bound. The rows come from the order's goods list, which is handed
 * to the base adapter. setOrder replaces the order and the rows together.
 */
package com.syrenex.huilife.module.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.BaseAddress;
import com.syrenex.huilife.bean.response.StoreOrderBean;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.imgloader.ImageLoader;
import com.syrenex.huilife.widget.CircleImageView;

public class GoodsListAdapter extends BaseRecyclerAdapter<StoreOrderBean.GoodsBean>
    implements BaseRecyclerAdapter.HeaderBinder {

  private Context context;
  /**
   * Source for the header: it is read at each header bind rather than copied into the views once.
   */
  private StoreOrderBean order;

  private DisplayFormatter formatter;
  private ImageLoader imageLoader;

  /**
   * The order must be non-null, since its goods list is read at once. The ONLY_HEADER flag and
   * setHeaderBinder(this) hand header creation and binding to this class.
   */
  public GoodsListAdapter(Context context, StoreOrderBean order) {
    super(context, ONLY_HEADER);
    this.context = context;
    this.order = order;
    addAll(order.getGoods());
    setHeaderBinder(this);
    formatter = DisplayFormatter.getInstance();
    imageLoader = ImageLoader.getInstance();
  }

  /**
   * The field is replaced before resetItems, so a header bound after the reset reads the new order
   * rather than the old one.
   */
  public void setOrder(StoreOrderBean order) {
    this.order = order;
    resetItems(order.getGoods());
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_store_goods_list, parent, false);
    return new CommonRecyclerViewHolder(v);
  }

  @Override
  protected void bindItem(RecyclerView.ViewHolder holder, StoreOrderBean.GoodsBean item, int position) {
    bindGoodsItem((CommonRecyclerViewHolder) holder, item);
  }

  private void bindGoodsItem(CommonRecyclerViewHolder holder, StoreOrderBean.GoodsBean goods) {
    // A null goods entry is skipped, so none of the row's views are set for it.
    if (goods != null) {
      CircleImageView civGoods = (CircleImageView) holder.findView(R.id.civ_goods);
      imageLoader.loadImage(goods.getCoverImg(), civGoods);
      holder.setText(R.id.tv_title, goods.getName());
      // Price and credit are combined into one string by the shared formatter.
      holder.setText(R.id.tv_price, formatter.formatPriceWithPoints(goods.getPrice(), goods.getCredit()));
      holder.setText(R.id.tv_count, goods.getCount().toString());
    }
  }

  @Override
  public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
    View v = LayoutInflater.from(context).inflate(R.layout.view_store_order_header, parent, false);
    return new CommonRecyclerViewHolder(v);
  }

  @Override
  public void bindHeader(RecyclerView.ViewHolder holder, int position) {
    fillHeader((CommonRecyclerViewHolder) holder, order);
  }

  private void fillHeader(CommonRecyclerViewHolder holder, StoreOrderBean order) {
    BaseAddress address = order.getAddress();
    holder.setText(R.id.tv_order_id, order.getUuid());
    holder.setText(R.id.tv_order_price, DisplayFormatter.getInstance().formatPriceWithPoints(
        order.getPayAmount(), order.getUseScore()));
    holder.setText(R.id.tv_order_address, address.getAddress());
    holder.setText(R.id.tv_contact_name, address.getContactsName());
    holder.setText(R.id.tv_contact_tel, address.getContactsPhone());
    holder.setText(R.id.tv_order_date,
        DisplayFormatter.getInstance().formatDateDash(order.getCreateTime()));
    holder.setText(R.id.tv_pay_status,
        DisplayFormatter.getInstance().getPayStatusText(order.getStatus()));
  }
}

/*
 * Shows the detail of one order. Adapter position 0 is a header filled from the info object, and
 * positions from 1 on are goods rows taken from mData shifted down by one. Both kinds of row are
 * filled from setItemListeners, which dispatches on the view type. How money and points are
 * printed depends on goodsType and buyType, both fixed at construction: goodsType "1" prints the
 * cash price, and goodsType "2" prints points alone for buyType 2 or price plus points for buyType
 * 3. Goods images load through Universal Image Loader with a launcher-icon placeholder.
 */
package com.syrenex.huilife.module.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.OrderInformationResponseBean;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.util.ValueUtils;

import java.util.Date;

public class OrderInformationAdapter extends CommonRecyclerViewAdapter {

  private Context context;
  private OrderInformationResponseBean info;
  /**
   * Compared as a string: only "1" and "2" are handled, and any other value leaves the price views
   * unset.
   */
  private String goodsType;
  /**
   * Read only when goodsType is "2": 2 means points only and 3 means cash plus points. Other
   * values set no price text.
   */
  private int buyType;

  /**
   * Kept as a builder and built again on each goods bind. Images are cached in memory and on disc,
   * scaled exactly to the view and decoded as RGB_565 at two bytes per pixel. An empty or failed
   * URI shows the launcher icon.
   */
  private DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory()
      .cacheOnDisc()
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .showImageForEmptyUri(R.mipmap.ic_launcher)
      .showImageOnFail(R.mipmap.ic_launcher);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public OrderInformationAdapter(Context context, String goodsType, int buyType) {
    this.context = context;
    this.goodsType = goodsType;
    this.buyType = buyType;
  }

  /**
   * viewType 0 inflates the header layout and 1 inflates a goods row. getItemViewType only yields
   * these two values.
   */
  @Override
  public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
    CommonRecyclerViewHolder holder = null;
    switch (viewType) {
      case 0:
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_view_order_information, parent, false);
        holder = new CommonRecyclerViewHolder(headerView);
        break;

      case 1:
        View goodsView = LayoutInflater.from(context).inflate(R.layout.item_order_information, parent, false);
        holder = new CommonRecyclerViewHolder(goodsView);
        break;
    }
    return holder;
  }

  @Override
  public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
    // The base handling runs first, then the row is filled according to its view type.
    super.setItemListeners(holder, position);
    switch (getItemViewType(position)) {
      case 0:
        bindHeader(holder);
        break;
      case 1:
        bindGoods(holder, position);
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }

  @Override
  public int getItemCount() {
    // The extra one is the header row, so with an empty goods list the adapter still shows the
    // header alone.
    return mData.size() + 1;
  }

  private void bindHeader(CommonRecyclerViewHolder holder) {
    // Until setInfo has supplied data, the header is left unfilled. Missing fields fall back to
    // defaults: an empty string for text, 0 for the time (which formats as the epoch instant) and
    // -1 for the pay status.
    if (info != null) {
      String id           = ValueUtils.asStringOrDefault(info.uuid, "");
      String price        = ValueUtils.asStringOrDefault(info.payAmount, "");
      String score        = ValueUtils.asStringOrDefault(info.useScore, "");
      long createTime     = ValueUtils.asLong(info.createTime, 0L);
      int payStatus       = ValueUtils.asInteger(info.status, -1);
      OrderInformationResponseBean.Address address = info.address;
      String toAddress    = ValueUtils.asStringOrDefault(address.address, "");
      String linkman      = ValueUtils.asStringOrDefault(address.contactsName, "");
      String contactsPhone = ValueUtils.asStringOrDefault(address.contactsPhone, "");

      holder.setText(R.id.tv_order_id, id);

      // For example, with payAmount 12.5, useScore 30, goodsType "2" and buyType 3 the price view
      // reads "12.5+30"; with buyType 2 it reads "30".
      switch (goodsType) {
        case "1": {
          holder.setText(R.id.tv_order_price, "" + price);
          break;
        }
        case "2": {
          switch (buyType) {
            case 2: {
              holder.setText(R.id.tv_order_price, score + "");
              break;
            }
            case 3: {
              holder.setText(R.id.tv_order_price, "" + price + "+" + score + "");
              break;
            }
          }
          break;
        }
      }

      holder.setText(R.id.tv_address, toAddress);
      holder.setText(R.id.tv_linkman, linkman);
      holder.setText(R.id.tv_contacts_phone, contactsPhone);

      holder.setText(R.id.tv_order_date, TimeFormats.dateFormat.format(new Date(createTime)));
      holder.setText(R.id.tv_pay_status,
          DisplayFormatter.getInstance().getPayStatusText(payStatus));
    }
  }

  private void bindGoods(CommonRecyclerViewHolder holder, int position) {
    // Positions are shifted past the header, so adapter position 1 reads mData index 0.
    OrderInformationResponseBean.Goods goods = (OrderInformationResponseBean.Goods) getItem(position - 1);
    if (goods != null) {
      final CircleImageView imageView = (CircleImageView) holder.findView(R.id.civ_goods_photo);

      String photo = ValueUtils.asStringOrDefault(goods.coverImg, "");
      String title = ValueUtils.asStringOrDefault(goods.name, "");
      String price = ValueUtils.asStringOrDefault(goods.price, "");
      int points = ValueUtils.asInteger(goods.credit, 0);
      int amount = ValueUtils.asInteger(goods.count, 0);

      // The listener puts the launcher icon in place when loading starts, fails or is cancelled.
      // On success it only plays the fade-in animation over the image the loader has set.
      ImageLoader.getInstance().displayImage(photo, imageView, displayOptions.build(),
          new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
              imageView.setImageResource(R.mipmap.ic_launcher);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
              imageView.setImageResource(R.mipmap.ic_launcher);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
              Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
              imageView.setAnimation(animation);
              animation.start();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
              imageView.setImageResource(R.mipmap.ic_launcher);
            }

          });

      holder.setText(R.id.tv_goods_name, title);

      switch (goodsType) {
        case "1": {
          holder.setText(R.id.tv_goods_content, "" + price);
          break;
        }
        case "2": {
          switch (buyType) {
            case 2: {
              // Points are parsed to an int with 0 as the default, so a missing credit prints "0"
              // rather than an empty string.
              holder.setText(R.id.tv_goods_content, String.valueOf(points) + "");
              break;
            }
            case 3: {
              holder.setText(R.id.tv_goods_content, "" + price + "+" + String.valueOf(points) + "");
              break;
            }
          }
          break;
        }
      }

      holder.setText(R.id.tv_amount, String.valueOf(amount));

    }
  }

  /**
   * Only stores the data. Nothing here asks the list to redraw, so the header shows the new data
   * on its next bind.
   */
  public void setInfo(OrderInformationResponseBean info) {
    this.info = info;
  }
}

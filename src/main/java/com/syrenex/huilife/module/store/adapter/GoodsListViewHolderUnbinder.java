/*
 * Fills three view fields of a goods-list view holder when it is built, and clears them on unbind.
 * The constructor looks up each view through the finder by id and expected type. Unbind nulls
 * those fields and drops the holder reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.syrenex.huilife.module.store.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class GoodsListViewHolderUnbinder<T extends GoodsListAdapter.GoodsListViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  public GoodsListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.goodsPhotoIv = finder.findRequiredViewAsType(source, R.id.iv_goods_photo, "field 'goodsPhotoIv'", ImageView.class);
    target.goodsNameTv = finder.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsNameTv'", TextView.class);
    target.goodsContentTv = finder.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'goodsContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsPhotoIv = null;
    target.goodsNameTv = null;
    target.goodsContentTv = null;

    this.target = null;
  }
}

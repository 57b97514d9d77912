/*
 * Lets ButterKnife bind a GoodsListViewHolder: bind just delegates to createUnbinder, which builds
 * a GoodsListViewHolderUnbinder from the holder, finder and source and returns it so the binding
 * can be undone later.
 */
package com.syrenex.huilife.module.store.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsListAdapter$GoodsListViewHolder_ViewBinder implements ViewBinder<GoodsListAdapter.GoodsListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GoodsListAdapter.GoodsListViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, GoodsListAdapter.GoodsListViewHolder target,
      Object source) {
    return new GoodsListViewHolderUnbinder<>(target, finder, source);
  }
}

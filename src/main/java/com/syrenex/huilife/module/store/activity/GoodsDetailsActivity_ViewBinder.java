/*
 * Binds GoodsDetailsActivity's views by returning a new GoodsDetailsActivityBinding for the given
 * target, finder and source.
 */
package com.syrenex.huilife.module.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsDetailsActivity_ViewBinder implements ViewBinder<GoodsDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsDetailsActivity target, Object source) {
    return new GoodsDetailsActivityBinding<>(target, finder, source);
  }
}

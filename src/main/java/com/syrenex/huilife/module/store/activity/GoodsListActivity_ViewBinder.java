/*
 * Supplies ButterKnife with the GoodsListActivity binding: bind delegates to bindActivity, which
 * builds a GoodsListActivityBinding whose Unbinder the caller later releases.
 */
package com.syrenex.huilife.module.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsListActivity_ViewBinder implements ViewBinder<GoodsListActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GoodsListActivity target, Object source) {
    return new GoodsListActivityBinding<GoodsListActivity>(target, finder, source);
  }
}

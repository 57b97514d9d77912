/*
 * Supplies ButterKnife with the StoreActivity binding: bind delegates to bindActivity, which
 * builds a StoreActivityBinding and returns it as the caller's Unbinder.
 */
package com.syrenex.huilife.module.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreActivity_ViewBinder implements ViewBinder<StoreActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, StoreActivity target, Object source) {
    return new StoreActivityBinding<StoreActivity>(target, finder, source);
  }
}

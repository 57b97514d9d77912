/*
 * Entry point the binding library calls for StoreOrderActivity: bind delegates to createUnbinder,
 * which builds the StoreOrderActivityBinding that performs the lookups and returns it as the
 * Unbinder.
 */
package com.syrenex.huilife.module.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreOrderActivity_ViewBinder implements ViewBinder<StoreOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreOrderActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, StoreOrderActivity target, Object source) {
    return new StoreOrderActivityBinding<>(target, finder, source);
  }
}

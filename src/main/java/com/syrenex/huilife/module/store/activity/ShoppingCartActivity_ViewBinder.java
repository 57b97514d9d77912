/*
 * Supplies ButterKnife with the ShoppingCartActivity binding: bind delegates to bindActivity,
 * which builds a ShoppingCartActivityBinding and returns it as the Unbinder the caller later
 * releases.
 */
package com.syrenex.huilife.module.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartActivity_ViewBinder implements ViewBinder<ShoppingCartActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ShoppingCartActivity target, Object source) {
    return new ShoppingCartActivityBinding<ShoppingCartActivity>(target, finder, source);
  }
}

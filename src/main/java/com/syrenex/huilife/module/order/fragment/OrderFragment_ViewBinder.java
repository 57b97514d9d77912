/*
 * Binds OrderFragment's views by creating an OrderFragmentUnbinder, which does every lookup and
 * later releases them.
 */
package com.syrenex.huilife.module.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentUnbinder<>(target, finder, source);
  }
}

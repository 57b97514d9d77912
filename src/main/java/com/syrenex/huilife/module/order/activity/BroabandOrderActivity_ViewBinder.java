/*
 * Entry point ButterKnife uses for BroabandOrderActivity: bind casts the target to the activity,
 * and bindActivity returns a new BroadbandOrderActivityBinding built from the activity, finder and
 * source.
 */
package com.syrenex.huilife.module.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BroabandOrderActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (BroabandOrderActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, BroabandOrderActivity target, Object source) {
    return new BroadbandOrderActivityBinding<>(target, finder, source);
  } 
}

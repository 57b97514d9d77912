/*
 * ButterKnife entry point for MyGrowthLevelActivity. bind defers to createUnbinder, which returns
 * a GrowthLevelActivityBinder for the target and source.
 */
package com.syrenex.huilife.module.integral.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGrowthLevelActivity_ViewBinder implements ViewBinder<MyGrowthLevelActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGrowthLevelActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyGrowthLevelActivity target, Object source) {
    return new GrowthLevelActivityBinder<>(target, finder, source);
  }
}

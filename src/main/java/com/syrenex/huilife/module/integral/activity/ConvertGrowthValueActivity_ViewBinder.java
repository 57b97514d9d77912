/*
 * ButterKnife entry point for ConvertGrowthValueActivity. bind delegates to createUnbinder, which
 * builds a ConvertGrowthValueBinding that wires the views and is returned as the Unbinder.
 */
package com.syrenex.huilife.module.integral.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConvertGrowthValueActivity_ViewBinder implements ViewBinder<ConvertGrowthValueActivity> {
  @Override
  public Unbinder bind(Finder finder, ConvertGrowthValueActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ConvertGrowthValueActivity target, Object source) {
    return new ConvertGrowthValueBinding<>(target, finder, source);
  }
}

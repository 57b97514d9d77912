/*
 * ButterKnife entry point for MyIntegralActivity. bind defers to createUnbinder, which returns an
 * IntegralActivityBinder for the target and source.
 */
package com.syrenex.huilife.module.integral.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIntegralActivity_ViewBinder implements ViewBinder<MyIntegralActivity> {
  @Override
  public Unbinder bind(Finder finder, MyIntegralActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyIntegralActivity target, Object source) {
    return new IntegralActivityBinder<>(target, finder, source);
  }
}

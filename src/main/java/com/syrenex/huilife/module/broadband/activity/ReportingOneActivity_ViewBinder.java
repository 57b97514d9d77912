/*
 * ButterKnife view binder for ReportingOneActivity. bind delegates to createUnbinder, which
 * returns a ReportingOneUnbinder built from the target activity, the finder and the source.
 */
package com.syrenex.huilife.module.broadband.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportingOneActivity_ViewBinder implements ViewBinder<ReportingOneActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportingOneActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final ReportingOneActivity target,
      Object source) {
    return new ReportingOneUnbinder<>(target, finder, source);
  }
}

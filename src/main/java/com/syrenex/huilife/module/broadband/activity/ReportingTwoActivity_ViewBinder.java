/*
 * Binds a ReportingTwoActivity by creating a ReportingTwoUnbinder, which fills the activity's view
 * fields at once; calling unbind on the returned Unbinder releases them.
 */
package com.syrenex.huilife.module.broadband.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportingTwoActivity_ViewBinder implements ViewBinder<ReportingTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportingTwoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ReportingTwoActivity target, Object source) {
    return new ReportingTwoUnbinder<>(target, finder, source);
  }
}

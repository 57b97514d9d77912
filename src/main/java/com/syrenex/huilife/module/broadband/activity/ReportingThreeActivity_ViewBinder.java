/*
 * Binds ReportingThreeActivity's views by returning a ReportingThreeUnbinder built from the
 * target, finder and source, which later releases those bindings.
 */
package com.syrenex.huilife.module.broadband.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportingThreeActivity_ViewBinder implements ViewBinder<ReportingThreeActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportingThreeActivity target, Object source) {
    return new ReportingThreeUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for BroadbandSuccessActivity. bind delegates to createUnbinder, which
 * returns a SuccessActivityUnbinder built from the target activity, the finder and the source.
 */
package com.syrenex.huilife.module.broadband.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BroadbandSuccessActivity_ViewBinder implements ViewBinder<BroadbandSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, BroadbandSuccessActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final BroadbandSuccessActivity target,
      Object source) {
    return new SuccessActivityUnbinder<>(target, finder, source);
  }
}

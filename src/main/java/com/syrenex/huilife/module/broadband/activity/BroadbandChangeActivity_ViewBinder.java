/*
 * Butter Knife entry point for BroadbandChangeActivity. bind does no work of its own and only
 * forwards to createUnbinder, so how the activity's views and clicks are bound is decided by the
 * unbinder created there.
 */
package com.syrenex.huilife.module.broadband.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the other broadband services. Each bind call returns a new
 * ChangeActivityUnbinder built from the target, finder and source.
 */
public final class BroadbandChangeActivity_ViewBinder implements ViewBinder<BroadbandChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, BroadbandChangeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final BroadbandChangeActivity target,
      Object source) {
    return new ChangeActivityUnbinder<>(target, finder, source);
  }
}

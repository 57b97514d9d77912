/*
 * Creates the binding object for RechargeActivity. bind only delegates to bindActivity, which
 * hands the activity, finder and source to a new RechargeActivityBinding and returns it as the
 * Unbinder.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivityBinding<>(target, finder, source);
  }
}

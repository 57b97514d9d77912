/*
 * Binding hands the finder, target and source to a new MoneyRecordActivityUnbinder and returns it
 * for a later unbind.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneyRecordActivity_ViewBinder implements ViewBinder<MoneyRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, MoneyRecordActivity target, Object source) {
    return new MoneyRecordActivityUnbinder<>(target, finder, source);
  }
}

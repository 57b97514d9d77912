/*
 * Binding hands the finder, target and source to a new ChangePayPasswordActivityUnbinder and
 * returns it for a later unbind.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePayPasswordActivity_ViewBinder implements ViewBinder<ChangePayPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePayPasswordActivity target, Object source) {
    return new ChangePayPasswordActivityUnbinder<>(target, finder, source);
  }
}

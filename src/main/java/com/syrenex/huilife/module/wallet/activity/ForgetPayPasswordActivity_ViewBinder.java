/*
 * Binding hands the finder, target and source to a new ForgetPayPasswordActivityUnbinder and
 * returns it for a later unbind.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPayPasswordActivity_ViewBinder implements ViewBinder<ForgetPayPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPayPasswordActivity target, Object source) {
    return new ForgetPayPasswordActivityUnbinder<>(target, finder, source);
  }
}

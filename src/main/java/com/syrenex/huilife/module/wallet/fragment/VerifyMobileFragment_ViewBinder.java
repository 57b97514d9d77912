/*
 * Implements ButterKnife's ViewBinder for VerifyMobileFragment by returning a
 * VerifyMobileUnbinder, which performs every view lookup.
 */
package com.syrenex.huilife.module.wallet.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyMobileFragment_ViewBinder implements ViewBinder<VerifyMobileFragment> {
  @Override
  public Unbinder bind(Finder finder, VerifyMobileFragment target, Object source) {
    return new VerifyMobileUnbinder<>(target, finder, source);
  }
}

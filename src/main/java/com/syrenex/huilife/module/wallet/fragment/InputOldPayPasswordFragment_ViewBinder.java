/*
 * Implements ButterKnife's ViewBinder for InputOldPayPasswordFragment by handing every view lookup
 * to OldPayPasswordUnbinder and returning it.
 */
package com.syrenex.huilife.module.wallet.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputOldPayPasswordFragment_ViewBinder implements ViewBinder<InputOldPayPasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, InputOldPayPasswordFragment target, Object source) {
    return new OldPayPasswordUnbinder<>(target, finder, source);
  }
}

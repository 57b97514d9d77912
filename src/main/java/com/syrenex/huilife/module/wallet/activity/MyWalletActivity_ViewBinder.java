/*
 * Binding hands the finder, target and source to a new MyWalletActivityUnbinder and returns it for
 * a later unbind.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyWalletActivity_ViewBinder implements ViewBinder<MyWalletActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWalletActivity target, Object source) {
    return new MyWalletActivityUnbinder<>(target, finder, source);
  }
}

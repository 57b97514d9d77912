/*
 * Creates the binding object for PayOrderResultActivity. bind only delegates to bindActivity,
 * which passes the activity, finder and source to a new PayOrderResultActivityBinding and returns
 * it as the Unbinder.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayOrderResultActivity_ViewBinder implements ViewBinder<PayOrderResultActivity> {
  @Override
  public Unbinder bind(Finder finder, PayOrderResultActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PayOrderResultActivity target, Object source) {
    return new PayOrderResultActivityBinding<>(target, finder, source);
  }
}

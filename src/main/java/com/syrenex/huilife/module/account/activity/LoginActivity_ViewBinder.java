/*
 * ButterKnife entry point for LoginActivity: bind passes the target, finder and source to a new
 * LoginActivityBinder, which it returns.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
      return new LoginActivityBinder<>(target, finder, source);
  }
}

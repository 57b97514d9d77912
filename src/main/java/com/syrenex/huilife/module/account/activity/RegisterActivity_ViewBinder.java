/*
 * Butter Knife view binder for RegisterActivity: bind forwards to bindViews, which returns a
 * RegisterActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityBinder<>(target, finder, source);
  }
}

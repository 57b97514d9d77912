/*
 * Supplies ButterKnife with the view binding for UpdatePasswordActivity: bind delegates to
 * bindViews, which returns a new UpdatePasswordActivityBinder built from the target, finder and
 * source.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePasswordActivity_ViewBinder implements ViewBinder<UpdatePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatePasswordActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, UpdatePasswordActivity target, Object source) {
    return new UpdatePasswordActivityBinder<UpdatePasswordActivity>(target, finder, source);
  }
}

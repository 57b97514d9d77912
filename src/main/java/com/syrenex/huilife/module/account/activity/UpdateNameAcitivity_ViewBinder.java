/*
 * Butter Knife view binder for UpdateNameAcitivity: bind forwards to bindViews, which returns an
 * UpdateNameActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateNameAcitivity_ViewBinder implements ViewBinder<UpdateNameAcitivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateNameAcitivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, UpdateNameAcitivity target, Object source) {
    return new UpdateNameActivityBinder<>(target, finder, source);
  }
}

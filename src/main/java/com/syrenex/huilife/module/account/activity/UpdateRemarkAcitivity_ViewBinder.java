/*
 * Supplies ButterKnife with the view binding for UpdateRemarkAcitivity: bind delegates to
 * bindViews, which returns a new UpdateRemarkActivityBinder built from the target, finder and
 * source.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateRemarkAcitivity_ViewBinder implements ViewBinder<UpdateRemarkAcitivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateRemarkAcitivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, UpdateRemarkAcitivity target, Object source) {
    return new UpdateRemarkActivityBinder<UpdateRemarkAcitivity>(target, finder, source);
  }
}

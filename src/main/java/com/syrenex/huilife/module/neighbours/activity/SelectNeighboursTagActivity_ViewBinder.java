/*
 * Implements ButterKnife's ViewBinder for SelectNeighboursTagActivity: bind only delegates to
 * createUnbinder, whose unbinder constructor does every view lookup. The caller keeps the returned
 * Unbinder and calls unbind on it to release the view.
 */
package com.syrenex.huilife.module.neighbours.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectNeighboursTagActivity_ViewBinder implements ViewBinder<SelectNeighboursTagActivity> {
  @Override public Unbinder bind(Finder finder, SelectNeighboursTagActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SelectNeighboursTagActivity target, Object source) {
    return new SelectNeighboursTagActivityUnbinder<>(target, finder, source);
  }
}

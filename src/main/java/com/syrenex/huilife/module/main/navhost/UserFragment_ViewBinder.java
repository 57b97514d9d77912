/*
 * Butter Knife entry point for UserFragment: bind passes the finder, fragment and source to
 * createUnbinder, which returns a new UserFragmentBinder built from them as the Unbinder.
 */
package com.syrenex.huilife.module.main.navhost;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class UserFragment_ViewBinder implements ViewBinder<UserFragment> {
  @Override
  public Unbinder bind(Finder finder, UserFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, UserFragment target, Object source) {
    return new UserFragmentBinder<UserFragment>(target, finder, source);
  }
}

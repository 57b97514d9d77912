/*
 * Entry point ButterKnife uses for MyNeighboursFragment: bind casts the target to the fragment and
 * returns a new MyNeighboursFragmentUnbinder, which does the view lookups as it is constructed.
 */
package com.syrenex.huilife.module.neighbours.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyNeighboursFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (MyNeighboursFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, MyNeighboursFragment fragment, Object source) {
    return new MyNeighboursFragmentUnbinder<>(fragment, finder, source);
  }
}

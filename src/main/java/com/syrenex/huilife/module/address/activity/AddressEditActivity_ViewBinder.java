/*
 * Connects AddressEditActivity to its view bindings: bind forwards to bindActivity, which builds
 * an AddressEditActivityBinder for the target and returns it as the Unbinder.
 */
package com.syrenex.huilife.module.address.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressEditActivity_ViewBinder implements ViewBinder<AddressEditActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressEditActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AddressEditActivity target, Object source) {
    return new AddressEditActivityBinder<>(target, finder, source);
  }
}

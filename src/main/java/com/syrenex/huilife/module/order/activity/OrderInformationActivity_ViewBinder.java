/*
 * Butter Knife binder for OrderInformationActivity; bind hands target, finder and source to a new
 * OrderInformationActivityBinding, which wires up the activity's views.
 */
package com.syrenex.huilife.module.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderInformationActivity_ViewBinder
  implements ViewBinder<OrderInformationActivity>
{
  @Override
  public Unbinder bind(Finder finder, OrderInformationActivity target, Object source)
  {
    return new OrderInformationActivityBinding(target, finder, source);
  }
}

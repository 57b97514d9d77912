/*
 * Binds MyNeighboursActivity: bind passes straight to bindActivity, which returns a new
 * MyNeighboursActivityUnbinder built from the target activity, the finder and the source object.
 */
package com.syrenex.huilife.module.neighbours.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyNeighboursActivity_ViewBinder implements ViewBinder<MyNeighboursActivity> {
    @Override
    public Unbinder bind(Finder finder, MyNeighboursActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, MyNeighboursActivity target, Object source) {
        return new MyNeighboursActivityUnbinder<>(target, finder, source);
    }
}

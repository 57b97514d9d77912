/*
 * Binds NeighboursActivity: bind passes straight to bindActivity, which returns a new
 * NeighboursActivityUnbinder built from the target activity, the finder and the source object.
 */
package com.syrenex.huilife.module.neighbours.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NeighboursActivity_ViewBinder implements ViewBinder<NeighboursActivity> {
    @Override
    public Unbinder bind(Finder finder, NeighboursActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, NeighboursActivity target, Object source) {
        return new NeighboursActivityUnbinder<>(target, finder, source);
    }
}

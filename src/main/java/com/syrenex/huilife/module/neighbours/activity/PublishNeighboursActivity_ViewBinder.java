/*
 * Binds PublishNeighboursActivity: bind passes straight to bindActivity, which returns a new
 * PublishNeighboursActivityUnbinder built from the target activity, the finder and the source
 * object.
 */
package com.syrenex.huilife.module.neighbours.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishNeighboursActivity_ViewBinder implements ViewBinder<PublishNeighboursActivity> {
    @Override
    public Unbinder bind(Finder finder, PublishNeighboursActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, PublishNeighboursActivity target, Object source) {
        return new PublishNeighboursActivityUnbinder<>(target, finder, source);
    }
}

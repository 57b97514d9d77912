/*
 * Butter Knife entry point for GuideActivity. bind delegates to createUnbinder, which returns a
 * GuideActivityUnbinder whose constructor does the view lookups.
 */
package com.syrenex.huilife.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
    @Override
    public Unbinder bind(Finder finder, GuideActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, GuideActivity target, Object source) {
        return new GuideActivityUnbinder<>(target, finder, source);
    }
}

/*
 * Butter Knife entry point for PropertyManagementActivity. bind delegates to createUnbinder, which
 * creates a PropertyManagementActivityUnbinder; it binds all seven views in its constructor and is
 * returned for a later unbind.
 */
package com.syrenex.huilife.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyManagementActivity_ViewBinder implements ViewBinder<PropertyManagementActivity> {
    @Override
    public Unbinder bind(Finder finder, PropertyManagementActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, PropertyManagementActivity target,
            Object source) {
        return new PropertyManagementActivityUnbinder<>(target, finder, source);
    }
}

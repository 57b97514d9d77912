/*
 * Butter Knife entry point for SettingActivity. bind delegates to createUnbinder, which returns a
 * new SettingActivityBinding, built from the target, finder and source, as the Unbinder.
 */
package com.syrenex.huilife.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, SettingActivity target, Object source) {
        return new SettingActivityBinding<>(target, finder, source);
    }
}

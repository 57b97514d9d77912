/*
 * Butter Knife entry point for CommonWebViewActivity. bind delegates to createUnbinder, which
 * builds a CommonWebViewActivityUnbinder; that unbinder does the view lookup at once and is
 * returned so the binding can be released later.
 */
package com.syrenex.huilife.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonWebViewActivity_ViewBinder implements ViewBinder<CommonWebViewActivity> {
    @Override
    public Unbinder bind(Finder finder, CommonWebViewActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CommonWebViewActivity target,
            Object source) {
        return new CommonWebViewActivityUnbinder<>(target, finder, source);
    }
}

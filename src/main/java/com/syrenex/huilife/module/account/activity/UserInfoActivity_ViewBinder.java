/*
 * Casts ButterKnife's untyped target to UserInfoActivity and returns a new UserInfoActivityBinder
 * built from the target, finder and context as the Unbinder.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Bindings for {@code UserInfoActivity}.
 *
 */
public final class UserInfoActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (UserInfoActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, UserInfoActivity target, Object context) {
        return new UserInfoActivityBinder<>(target, finder, context);
    }
}

/*
 * Casts ButterKnife's untyped target to UserInfoCardActivity and returns a new
 * UserInfoCardActivityBinder built from the target, finder and context as the Unbinder.
 */
package com.syrenex.huilife.module.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Bindings for {@code UserInfoCardActivity}.
 *
 */
public final class UserInfoCardActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (UserInfoCardActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, UserInfoCardActivity target, Object context) {
        return new UserInfoCardActivityBinder<>(target, finder, context);
    }
}

/*
 * Builds the unbinder for HomeFragment. bind casts target to HomeFragment, so any other type
 * throws ClassCastException, and bindFragment returns a new HomeFragmentUnbinder made from finder,
 * target and source.
 */
package com.syrenex.huilife.module.main.navhost;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFragment(finder, (HomeFragment) target, source);
    }
    public Unbinder bindFragment(Finder finder, HomeFragment target, Object source) {
        return new HomeFragmentUnbinder<>(target, finder, source);
    }
}

/*
 * Gives Butter Knife its binder for InputNewPayPasswordFirstStepFragment: bind delegates to
 * bindFragment, which creates a FirstStepPayPasswordUnbinder from the target, finder and source
 * and returns it for the caller to keep until unbinding.
 */
package com.syrenex.huilife.module.wallet.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputNewPayPasswordFirstStepFragment_ViewBinder implements ViewBinder<InputNewPayPasswordFirstStepFragment> {
    @Override
    public Unbinder bind(Finder finder, InputNewPayPasswordFirstStepFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, final InputNewPayPasswordFirstStepFragment target, Object source) {
        return new FirstStepPayPasswordUnbinder<>(target, finder, source);
    }
}

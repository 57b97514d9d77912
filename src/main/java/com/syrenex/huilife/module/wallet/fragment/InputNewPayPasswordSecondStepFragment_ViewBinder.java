/*
 * Gives Butter Knife its binder for InputNewPayPasswordSecondStepFragment: bind delegates to
 * bindFragment, which creates a SecondStepPayPasswordUnbinder from the target, finder and source
 * and returns it for the caller to keep until unbinding.
 */
package com.syrenex.huilife.module.wallet.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputNewPayPasswordSecondStepFragment_ViewBinder implements ViewBinder<InputNewPayPasswordSecondStepFragment> {
    @Override
    public Unbinder bind(Finder finder, InputNewPayPasswordSecondStepFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, final InputNewPayPasswordSecondStepFragment target, Object source) {
        return new SecondStepPayPasswordUnbinder<>(target, finder, source);
    }
}

/*
 * Binds the pay password input of InputNewPayPasswordFirstStepFragment by looking up the required
 * view in the source and storing it in the fragment's field, then clears that field again on
 * unbind.
 */
package com.syrenex.huilife.module.wallet.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.PayPasswordEditText;

public class FirstStepPayPasswordUnbinder<T extends InputNewPayPasswordFirstStepFragment> implements Unbinder {
  protected T target;

  public FirstStepPayPasswordUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.payPasswordEditText = finder.findRequiredViewAsType(source, R.id.pay_password_edit_text, "field 'payPasswordEditText'", PayPasswordEditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payPasswordEditText = null;

    this.target = null;
  }
}

/*
 * Binds InputNewPayPasswordSecondStepFragment's pay password input and its mismatch message view
 * when constructed, and clears both on unbind. Lookups are required, so a layout missing either id
 * fails at bind time instead of leaving a null field.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.PayPasswordEditText;

public class SecondStepPayPasswordUnbinder<T extends InputNewPayPasswordSecondStepFragment> implements Unbinder {
  protected T target;

  public SecondStepPayPasswordUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.payPasswordEditText = finder.findRequiredViewAsType(source, R.id.pay_password_edit_text, "field 'payPasswordEditText'", PayPasswordEditText.class);
    // This view is the one the second step uses to report that the re-entered password does not
    // match.
    target.payPasswordInconformityTv = finder.findRequiredViewAsType(source, R.id.tv_pay_password_inconformity, "field 'payPasswordInconformityTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is set to null at the end, so a repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payPasswordEditText = null;
    target.payPasswordInconformityTv = null;

    this.target = null;
  }
}

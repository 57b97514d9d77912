/*
 * Fills InputOldPayPasswordFragment's pay password input and wrong-password hint from the source
 * view when constructed, and nulls both fields on unbind. Each lookup is required, so a missing
 * view id fails binding at construction.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.PayPasswordEditText;

public class OldPayPasswordUnbinder<T extends InputOldPayPasswordFragment> implements Unbinder {
  protected T target;

  public OldPayPasswordUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both fields must be set here before the fragment's listeners run, because the text watcher
    // touches both views.
    target.payPasswordEditText = finder.findRequiredViewAsType(source, R.id.pay_password_edit_text, "field 'payPasswordEditText'", PayPasswordEditText.class);
    target.wrongPasswordTv = finder.findRequiredViewAsType(source, R.id.tv_wrong_password, "field 'wrongPasswordTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind; after the first call the target reference is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payPasswordEditText = null;
    target.wrongPasswordTv = null;

    this.target = null;
  }
}

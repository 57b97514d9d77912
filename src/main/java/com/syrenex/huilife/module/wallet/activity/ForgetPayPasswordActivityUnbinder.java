/*
 * Binds the title bar of ForgetPayPasswordActivity into its titleBar field when constructed, and
 * clears that field on unbind. The required, typed lookup means R.id.title_bar must exist in the
 * source as a TitleBar. The activity reference is dropped at the end, so a second unbind throws.
 */
package com.syrenex.huilife.module.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.TitleBar;

public class ForgetPayPasswordActivityUnbinder<T extends ForgetPayPasswordActivity> implements Unbinder {
  protected T target;

  public ForgetPayPasswordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}

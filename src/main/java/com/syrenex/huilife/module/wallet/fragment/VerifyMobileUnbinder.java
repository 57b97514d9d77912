/*
 * Binds VerifyMobileFragment's mobile number label, SMS code input and get-code button from the
 * source view when constructed, and sets all three fields to null on unbind. Every lookup is
 * required, so a layout without one of these ids fails binding at once.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class VerifyMobileUnbinder<T extends VerifyMobileFragment> implements Unbinder {
  protected T target;

  public VerifyMobileUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The views are bound before the fragment's setListeners reads them, since that method writes
    // the mobile label and starts the countdown on the button.
    target.mobileTv = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileTv'", TextView.class);
    target.smsIdentifyCodeEt = finder.findRequiredViewAsType(source, R.id.et_sms_identify_code, "field 'smsIdentifyCodeEt'", EditText.class);
    target.getSmsIdentifyCodeTv = finder.findRequiredViewAsType(source, R.id.tv_get_sms_identify_code, "field 'getSmsIdentifyCodeTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so any later call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileTv = null;
    target.smsIdentifyCodeEt = null;
    target.getSmsIdentifyCodeTv = null;

    this.target = null;
  }
}

/*
 * Fills sixteen view fields of a BroadbandSuccessActivity: text views for the application details
 * and linear layouts bound next to several of them. No click handlers are attached, so unbind only
 * nulls each field and then target, after which a further call throws.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class SuccessActivityUnbinder<T extends BroadbandSuccessActivity> implements Unbinder {
  protected T target;

  public SuccessActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, throws with the quoted
    // field name, so the layout and these ids must change together.
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOperators = finder.findRequiredViewAsType(source, R.id.tv_operators, "field 'mTvOperators'", TextView.class);
    target.mTvContactName = finder.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    target.mContactTel = finder.findRequiredViewAsType(source, R.id.contact_tel, "field 'mContactTel'", TextView.class);
    target.mTvPackages = finder.findRequiredViewAsType(source, R.id.tv_packages, "field 'mTvPackages'", TextView.class);
    // The package, bandwidth, price and pay-status texts are each paired with a LinearLayout under
    // a matching ll_ id.
    target.mLlPackages = finder.findRequiredViewAsType(source, R.id.ll_packages, "field 'mLlPackages'", LinearLayout.class);
    target.mTvBandwidth = finder.findRequiredViewAsType(source, R.id.tv_bandwidth, "field 'mTvBandwidth'", TextView.class);
    target.mLlBandwidth = finder.findRequiredViewAsType(source, R.id.ll_bandwidth, "field 'mLlBandwidth'", LinearLayout.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlPrice = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvPayStatus = finder.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    target.mLlPayStatus = finder.findRequiredViewAsType(source, R.id.ll_pay_status, "field 'mLlPayStatus'", LinearLayout.class);
    target.mTvAccountType = finder.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
    target.mTvApplyAccount = finder.findRequiredViewAsType(source, R.id.tv_apply_account, "field 'mTvApplyAccount'", TextView.class);
    target.mLlNewspaperAccount = finder.findRequiredViewAsType(source, R.id.ll_newspaper_account, "field 'mLlNewspaperAccount'", LinearLayout.class);
    target.mApplyState = finder.findRequiredViewAsType(source, R.id.apply_state, "field 'mApplyState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target is nulled last and serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views so the activity does not hold them after teardown.
    target.mTvAddress = null;
    target.mTvOperators = null;
    target.mTvContactName = null;
    target.mContactTel = null;
    target.mTvPackages = null;
    target.mLlPackages = null;
    target.mTvBandwidth = null;
    target.mLlBandwidth = null;
    target.mTvPrice = null;
    target.mLlPrice = null;
    target.mTvPayStatus = null;
    target.mLlPayStatus = null;
    target.mTvAccountType = null;
    target.mTvApplyAccount = null;
    target.mLlNewspaperAccount = null;
    target.mApplyState = null;

    this.target = null;
  }
}

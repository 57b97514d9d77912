/*
 * Fills six view fields of a ReportingTwoActivity from source and clears them in unbind. No click
 * listeners are attached here, because the activity's lists get their item listeners from its own
 * adapters. unbind therefore only nulls the fields and target, and a second call throws.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ReportingTwoUnbinder<T extends ReportingTwoActivity> implements Unbinder {
  protected T target;

  public ReportingTwoUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view is not of the
    // stated class; the two lists must be RecyclerViews.
    target.mReportingAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'mReportingAddress'", TextView.class);
    target.mOperators = finder.findRequiredViewAsType(source, R.id.operators, "field 'mOperators'", RecyclerView.class);
    target.mPackages = finder.findRequiredViewAsType(source, R.id.operators_package, "field 'mPackages'", RecyclerView.class);
    target.mBroadbandBandwidth = finder.findRequiredViewAsType(source, R.id.broadband_bandwidth, "field 'mBroadbandBandwidth'", TextView.class);
    target.mBroadbandPrice = finder.findRequiredViewAsType(source, R.id.broadband_price, "field 'mBroadbandPrice'", TextView.class);
    target.mPackagesIntroduction = finder.findRequiredViewAsType(source, R.id.packages_introduction, "field 'mPackagesIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag, so it is checked before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReportingAddress = null;
    target.mOperators = null;
    target.mPackages = null;
    target.mBroadbandBandwidth = null;
    target.mBroadbandPrice = null;
    target.mPackagesIntroduction = null;

    this.target = null;
  }
}

/*
 * Fills eleven view fields of a ReportingThreeActivity from its layout and sends submit-button
 * clicks to the activity's onClick. The submit view is also stored here so unbind can clear its
 * listener after nulling the fields. unbind may run once, because it clears target and the next
 * call throws.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ReportingThreeUnbinder<T extends ReportingThreeActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public ReportingThreeUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the requested class.
    target.mNewspaperAddress = finder.findRequiredViewAsType(source, R.id.newspaper_address, "field 'mNewspaperAddress'", TextView.class);
    target.mOperators = finder.findRequiredViewAsType(source, R.id.operators, "field 'mOperators'", TextView.class);
    target.mPackages = finder.findRequiredViewAsType(source, R.id.packages, "field 'mPackages'", TextView.class);
    target.mBandwidth = finder.findRequiredViewAsType(source, R.id.bandwidth, "field 'mBandwidth'", TextView.class);
    target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mPhonell = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhonell'", LinearLayout.class);
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // Submit is fetched once as a plain View, cast to Button for mBtnSubmit, and reused as the
    // click source.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // A click that arrives while the previous one is still pending is dropped before it reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReportingThree = finder.findRequiredViewAsType(source, R.id.reporting_three, "field 'mReportingThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewspaperAddress = null;
    target.mOperators = null;
    target.mPackages = null;
    target.mBandwidth = null;
    target.mPrice = null;
    target.mEtName = null;
    target.mEtTel = null;
    target.mPhonell = null;
    target.mEtPhone = null;
    target.mBtnSubmit = null;
    target.mReportingThree = null;

    // Detaching the listener releases the activity it captures; the fields were nulled first, so
    // the activity no longer holds its views.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Binds the areas text view and the detailed-address edit text of a ReportingOneActivity, and
 * sends clicks on the select-areas button to its onClick; unbind reverses this and throws if it is
 * called again.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ReportingOneUnbinder<T extends ReportingOneActivity> implements Unbinder {
  protected T target;

  private View selectAreasView;

  public ReportingOneUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAreasAddress = finder.findRequiredViewAsType(source, R.id.areas, "field 'mAreasAddress'", TextView.class);
    target.mEtDetailedAddress = finder.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'mEtDetailedAddress'", EditText.class);
    // The select-areas button has no field on the activity; it is kept here only so unbind can
    // detach its listener.
    view = finder.findRequiredView(source, R.id.btn_select_areas, "method 'onClick'");
    selectAreasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAreasAddress = null;
    target.mEtDetailedAddress = null;

    selectAreasView.setOnClickListener(null);
    selectAreasView = null;

    this.target = null;
  }
}

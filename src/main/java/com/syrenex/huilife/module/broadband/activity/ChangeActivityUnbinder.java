/*
 * Wires the views of a BroadbandChangeActivity layout into the activity's fields and sends clicks
 * on four buttons to its onClick, then undoes all of it in unbind. The constructor looks up every
 * view by id from source through the Finder and casts each one to the type of its field. It also
 * keeps the four clickable views so their listeners can be detached later. unbind may run only
 * once: it clears target, so a second call throws.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ChangeActivityUnbinder<T extends BroadbandChangeActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Clickable views kept so unbind can remove their listeners; the areas and submit buttons have
   * no matching field on the activity.
   */
  private View selectAccountView;

  private View selectOperatorsView;

  private View selectAreasView;

  private View submitView;

  public ChangeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing from source or
    // the view is not of the requested class, so the layout and these ids must change together.
    target.mFirst = finder.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", NestedScrollView.class);
    target.mAreasAddress = finder.findRequiredViewAsType(source, R.id.areas, "field 'mAreasAddress'", TextView.class);
    target.mEtAccount = finder.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtContactTel = finder.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'mEtContactTel'", EditText.class);
    target.mEtContactName = finder.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtContactName'", EditText.class);
    target.mEtDetailedAddress = finder.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'mEtDetailedAddress'", EditText.class);
    // The account button is both a field and a click source, so it is fetched once as a plain
    // View, cast for the field, and then reused for the listener.
    view = finder.findRequiredView(source, R.id.btn_select_account, "field 'mBtnSelectAccount' and method 'onClick'");
    target.mBtnSelectAccount = finder.castView(view, R.id.btn_select_account, "field 'mBtnSelectAccount'", TextView.class);
    selectAccountView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending;
    // every button passes the clicked view to target.onClick, so that method must tell the buttons
    // apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_operators, "field 'mBtnSelectOperators' and method 'onClick'");
    target.mBtnSelectOperators = finder.castView(view, R.id.btn_select_operators, "field 'mBtnSelectOperators'", TextView.class);
    selectOperatorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSecond = finder.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", LinearLayout.class);
    target.mApplyState = finder.findRequiredViewAsType(source, R.id.apply_state, "field 'mApplyState'", TextView.class);
    target.mNewspaperAddress = finder.findRequiredViewAsType(source, R.id.newspaper_address, "field 'mNewspaperAddress'", TextView.class);
    target.mApplyOperators = finder.findRequiredViewAsType(source, R.id.operators, "field 'mApplyOperators'", TextView.class);
    target.mApplyAccount = finder.findRequiredViewAsType(source, R.id.apply_account, "field 'mApplyAccount'", TextView.class);
    target.mContactName = finder.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactName'", TextView.class);
    target.mContactTel = finder.findRequiredViewAsType(source, R.id.contact_tel, "field 'mContactTel'", TextView.class);
    target.mAccountId = finder.findRequiredViewAsType(source, R.id.account_id, "field 'mAccountId'", TextView.class);
    // The areas and submit buttons are looked up only for their clicks and are not stored on the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_select_areas, "method 'onClick'");
    selectAreasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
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
    // Stops a second unbind: target is nulled at the end, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFirst = null;
    target.mAreasAddress = null;
    target.mEtAccount = null;
    target.mEtContactTel = null;
    target.mEtContactName = null;
    target.mEtDetailedAddress = null;
    target.mBtnSelectAccount = null;
    target.mBtnSelectOperators = null;
    target.mSecond = null;
    target.mApplyState = null;
    target.mNewspaperAddress = null;
    target.mApplyOperators = null;
    target.mApplyAccount = null;
    target.mContactName = null;
    target.mContactTel = null;
    target.mAccountId = null;

    // Listeners are removed first because each anonymous listener holds the activity; the views
    // and target are then released.
    selectAccountView.setOnClickListener(null);
    selectAccountView = null;
    selectOperatorsView.setOnClickListener(null);
    selectOperatorsView = null;
    selectAreasView.setOnClickListener(null);
    selectAreasView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

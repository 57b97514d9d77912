/*
 * Wires OrderFragment's Butter Knife bindings. The constructor looks up the pager and both radio
 * buttons in source and stores them in the target's fields. It also routes clicks on both buttons
 * to target.onClick through debouncing listeners, which drop rapid repeat clicks. unbind reverses
 * this once, clearing the fields and listeners. The two button views are kept here only so their
 * listeners can be removed.
 */
package com.syrenex.huilife.module.order.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class OrderFragmentUnbinder<T extends OrderFragment> implements Unbinder {
  protected T target;

  private View shoppingView;

  private View broadbandView;

  public OrderFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail if the view is missing, and the description string names the field in
    // that error.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.btn_shopping, "field 'mBtnShopping' and method 'onClick'");
    target.mBtnShopping = finder.castView(view, R.id.btn_shopping, "field 'mBtnShopping'", RadioButton.class);
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_broadband, "field 'mBtnBroadband' and method 'onClick'");
    target.mBtnBroadband = finder.castView(view, R.id.btn_broadband, "field 'mBtnBroadband'", RadioButton.class);
    broadbandView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mBtnShopping = null;
    target.mBtnBroadband = null;

    shoppingView.setOnClickListener(null);
    shoppingView = null;
    broadbandView.setOnClickListener(null);
    broadbandView = null;

    this.target = null;
  }
}

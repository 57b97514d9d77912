/*
 * Binds the cart screen's list and settle-accounts button to a ShoppingCartActivity, and sends
 * clicks on that button to the activity's onClick with the clicked view. unbind nulls the
 * activity's fields, removes the click listener and drops the activity, and a second call throws
 * IllegalStateException.
 */
package com.syrenex.huilife.module.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ShoppingCartActivityBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the activity's field so unbind can still reach the view to remove its
   * listener.
   */
  private View settleAccountsView;

  public ShoppingCartActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(
        source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View settleAccounts;
    target.settleAccountsBtn = finder.castView(
        settleAccounts = finder.findRequiredView(
            source, R.id.btn_settle_accounts, "field 'settleAccountsBtn' and method 'onClick'"),
        R.id.btn_settle_accounts, "field 'settleAccountsBtn'", Button.class);
    settleAccountsView = settleAccounts;
    settleAccounts.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.settleAccountsBtn = null;

    // Removing the listener stops the anonymous class, which holds target, from keeping the
    // activity reachable through the view.
    settleAccountsView.setOnClickListener(null);
    settleAccountsView = null;

    this.target = null;
  }
}

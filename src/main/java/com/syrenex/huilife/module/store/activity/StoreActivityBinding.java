/*
 * Binds the store screen's banner container and its two clickable rows, cash purchase and credits
 * exchange, to a StoreActivity. Each row gets its own debounced listener, and both pass the
 * clicked view to the same onClick on the activity. unbind nulls the three activity fields,
 * detaches both listeners and drops the activity, and calling it twice throws
 * IllegalStateException.
 */
package com.syrenex.huilife.module.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class StoreActivityBinding<T extends StoreActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clickable rows so unbind can detach their listeners after the
   * activity's fields are already null.
   */
  private View cashPurchaseView;
  private View creditsExchangeView;

  public StoreActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.bannerPagerViewLL = finder.findRequiredViewAsType(
        source, R.id.ll_banner_pager_view, "field 'bannerPagerViewLL'", LinearLayout.class);
    View cashPurchase;
    target.cashPurchaseRL = finder.castView(
        cashPurchase = finder.findRequiredView(
            source, R.id.rl_cash_purchase, "field 'cashPurchaseRL' and method 'onClick'"),
        R.id.rl_cash_purchase, "field 'cashPurchaseRL'", RelativeLayout.class);
    cashPurchaseView = cashPurchase;
    // The listener captures the final target, so until unbind the view keeps the activity
    // reachable through it.
    cashPurchase.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View creditsExchange;
    target.creditsExchangeRL = finder.castView(
        creditsExchange = finder.findRequiredView(
            source, R.id.rl_credits_exchange, "field 'creditsExchangeRL' and method 'onClick'"),
        R.id.rl_credits_exchange, "field 'creditsExchangeRL'", RelativeLayout.class);
    creditsExchangeView = creditsExchange;
    creditsExchange.setOnClickListener(new DebouncingOnClickListener() {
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

    target.bannerPagerViewLL = null;
    target.cashPurchaseRL = null;
    target.creditsExchangeRL = null;

    cashPurchaseView.setOnClickListener(null);
    cashPurchaseView = null;
    creditsExchangeView.setOnClickListener(null);
    creditsExchangeView = null;

    this.target = null;
  }
}

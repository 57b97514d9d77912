/*
 * Binds MyWalletActivity's views and sends clicks on the recharge, money record and pay password
 * rows to the activity's onClick. Besides filling the activity fields, the unbinder keeps its own
 * references to the three clickable views. This lets unbind detach their listeners even after the
 * activity fields have been nulled. The constructor sets everything up, and unbind reverses it
 * exactly once.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.TitleBar;

public class MyWalletActivityUnbinder<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.rechargeRL so that unbind can still reach the view after that field is
   * cleared.
   */
  private View rechargeView;

  private View moneyRecordView;

  private View payPasswordView;

  public MyWalletActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.headerLL = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'headerLL'", LinearLayout.class);
    target.currentBalanceTv = finder.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'currentBalanceTv'", TextView.class);
    // Fetched first as a plain View and then cast, because the same view both fills the typed
    // field and receives the click listener.
    view = finder.findRequiredView(source, R.id.rl_recharge, "field 'rechargeRL' and method 'onClick'");
    target.rechargeRL = finder.castView(view, R.id.rl_recharge, "field 'rechargeRL'", RelativeLayout.class);
    rechargeView = view;
    // The debouncing listener forwards to doClick. All three rows call the same target.onClick,
    // passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_money_record, "field 'moneyRecordRL' and method 'onClick'");
    target.moneyRecordRL = finder.castView(view, R.id.rl_money_record, "field 'moneyRecordRL'", RelativeLayout.class);
    moneyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_password, "field 'payPasswordRL' and method 'onClick'");
    target.payPasswordRL = finder.castView(view, R.id.rl_pay_password, "field 'payPasswordRL'", RelativeLayout.class);
    payPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.payPasswordTv = finder.findRequiredViewAsType(source, R.id.tv_pay_password, "field 'payPasswordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.headerLL = null;
    target.currentBalanceTv = null;
    target.rechargeRL = null;
    target.moneyRecordRL = null;
    target.payPasswordRL = null;
    target.payPasswordTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    moneyRecordView.setOnClickListener(null);
    moneyRecordView = null;
    payPasswordView.setOnClickListener(null);
    payPasswordView = null;

    // Cleared last, so a further unbind hits the IllegalStateException check above.
    this.target = null;
  }
}

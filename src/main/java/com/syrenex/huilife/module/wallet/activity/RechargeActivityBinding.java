/*
 * Binds a RechargeActivity's amount EditText, RecyclerView and recharge Button, and routes clicks
 * on that button to the activity's onClick. unbind clears the three fields, detaches the listener
 * and drops the target. It must follow construction and can succeed only once.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class RechargeActivityBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept as a plain View so unbind can still remove its listener after the target's
   * rechargeBtn field has been nulled.
   */
  private View rechargeBtnView;

  public RechargeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rechargeMoneyEt = finder.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'rechargeMoneyEt'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    rechargeBtnView = finder.findRequiredView(source, R.id.btn_recharge, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = finder.castView(rechargeBtnView, R.id.btn_recharge, "field 'rechargeBtn'", Button.class);
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onClick once.
    rechargeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rechargeMoneyEt = null;
    target.recyclerView = null;
    target.rechargeBtn = null;

    // Removing the listener ends the anonymous class's hold on the target, so the button can no
    // longer call into the unbound activity.
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;

    this.target = null;
  }
}

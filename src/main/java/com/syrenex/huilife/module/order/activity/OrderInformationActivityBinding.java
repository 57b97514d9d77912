/*
 * Binds the order information screen's list and pay button onto the target and sends pay-button
 * clicks to target.onClick through a debouncing listener. The raw button view is kept in a field
 * so unbind can detach the listener before releasing it.
 */
package com.syrenex.huilife.module.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class OrderInformationActivityBinding<T extends OrderInformationActivity> implements Unbinder {
  protected T target;

  private View payNowView;

  public OrderInformationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up once as a plain View so the same reference serves both the cast button field and
    // the click listener.
    payNowView = finder.findRequiredView(source, R.id.btn_pay_now, "field 'payNowBtn' and method 'onClick'");
    target.payNowBtn = finder.castView(payNowView, R.id.btn_pay_now, "field 'payNowBtn'", Button.class);
    payNowView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.recyclerView = null;
    target.payNowBtn = null;

    // Detaching the listener removes the anonymous class's hold on the target.
    payNowView.setOnClickListener(null);
    payNowView = null;

    this.target = null;
  }
}

/*
 * Connects the nine TextViews of a PayOrderResultActivity to views found in a source by resource
 * id, and releases them again. The constructor has to run first. unbind nulls every field the
 * constructor set and then drops the target, so it can succeed only once per binding.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class PayOrderResultActivityBinding<T extends PayOrderResultActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. The quoted field name goes into Butter Knife's error message, so a
   * missing view or one of the wrong type fails here instead of leaving a null field in the
   * activity.
   */
  public PayOrderResultActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.payOrderResultTv = finder.findRequiredViewAsType(source, R.id.tv_pay_order_result, "field 'payOrderResultTv'", TextView.class);
    target.orderIdTv = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderIdTv'", TextView.class);
    target.orderPriceTv = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'orderPriceTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.contactsNameTv = finder.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'contactsNameTv'", TextView.class);
    target.contactsPhoneTv = finder.findRequiredViewAsType(source, R.id.tv_contacts_phone, "field 'contactsPhoneTv'", TextView.class);
    target.orderDateTv = finder.findRequiredViewAsType(source, R.id.tv_order_date, "field 'orderDateTv'", TextView.class);
    target.paymentStatusTv = finder.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'paymentStatusTv'", TextView.class);
    target.giveIntegralTv = finder.findRequiredViewAsType(source, R.id.tv_give_integral, "field 'giveIntegralTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag. It is null only after an earlier unbind, so a
    // second call throws instead of passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payOrderResultTv = null;
    target.orderIdTv = null;
    target.orderPriceTv = null;
    target.addressTv = null;
    target.contactsNameTv = null;
    target.contactsPhoneTv = null;
    target.orderDateTv = null;
    target.paymentStatusTv = null;
    target.giveIntegralTv = null;

    // Dropping the target ends this object's reference to the activity.
    this.target = null;
  }
}

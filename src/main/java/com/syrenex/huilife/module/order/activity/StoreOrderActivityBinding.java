/*
 * Assigns StoreOrderActivity's list and submit button from source on construction and nulls them
 * in unbind. Both lookups are required, and a second unbind throws because the first clears the
 * target reference.
 */
package com.syrenex.huilife.module.order.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class StoreOrderActivityBinding<T extends StoreOrderActivity> implements Unbinder {
  protected T target;

  public StoreOrderActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnSubmit = null;

    this.target = null;
  }
}

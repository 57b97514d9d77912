/*
 * Binds the convert screen's views. The constructor looks up the EditText, the TextView and the
 * buy button by id, stores the first two in the activity's package-private fields and routes
 * debounced clicks to onClick. unbind reverses this once by nulling the fields and removing the
 * click listener; a second call throws IllegalStateException.
 */
package com.syrenex.huilife.module.integral.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class ConvertGrowthValueBinding<T extends ConvertGrowthValueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View buyButton;

  public ConvertGrowthValueBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtGrowthValue = finder.findRequiredViewAsType(source, R.id.et_growth_value, "field 'mEtGrowthValue'", EditText.class);
    target.mTvAvailable = finder.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_buy_growth_value, "method 'onClick'");
    buyButton = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a fast
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtGrowthValue = null;
    target.mTvAvailable = null;

    buyButton.setOnClickListener(null);
    buyButton = null;

    this.target = null;
  }
}

/*
 * Binds the growth-level screen's title bar and four text labels into fields of the target
 * activity, and sends clicks on three buttons to the target's single onClick(View). The
 * constructor looks up each view through the Finder and keeps the three button views so that
 * unbind() can detach their listeners later. unbind() clears everything and works only once,
 * because target is set to null at its end.
 */
package com.syrenex.huilife.module.integral.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.TitleBar;

public class GrowthLevelActivityBinder<T extends MyGrowthLevelActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here only so that unbind can remove their listeners, since the
   * target has no fields for them.
   */
  private View buyGrowthValueButton;

  private View growthRecordButton;

  private View levelStateButton;

  public GrowthLevelActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvAvailable = finder.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
    target.mTvCurrentBalance = finder.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'mTvCurrentBalance'", TextView.class);
    target.mTvPrivileges = finder.findRequiredViewAsType(source, R.id.tv_privileges, "field 'mTvPrivileges'", TextView.class);
    target.mTvGrowthValue = finder.findRequiredViewAsType(source, R.id.tv_growth_value, "field 'mTvGrowthValue'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_buy_growth_value, "method 'onClick'");
    buyGrowthValueButton = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same method, so the target must tell them apart by the
        // clicked view's id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_growth_record, "method 'onClick'");
    growthRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_state, "method 'onClick'");
    levelStateButton = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvAvailable = null;
    target.mTvCurrentBalance = null;
    target.mTvPrivileges = null;
    target.mTvGrowthValue = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // target.
    buyGrowthValueButton.setOnClickListener(null);
    buyGrowthValueButton = null;
    growthRecordButton.setOnClickListener(null);
    growthRecordButton = null;
    levelStateButton.setOnClickListener(null);
    levelStateButton = null;

    // Clearing target last marks this binder as spent, and the null check at the top of unbind
    // relies on that.
    this.target = null;
  }
}

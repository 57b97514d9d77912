/*
 * Copies four views from the source into the target's fields when it is constructed, and sets
 * those fields back to null on unbind.
 */
package com.syrenex.huilife.module.integral.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.TitleBar;

/**
 * Binds the integral screen's title bar, two balance labels and task list into the target. No
 * click handlers are wired.
 */
public class IntegralActivityBinder<T extends MyIntegralActivity> implements Unbinder {
  protected T target;

  public IntegralActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the layout lacks one of these ids, ButterKnife throws here
    // instead of leaving the field null.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvAvailable = finder.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
    target.mTvCurrentBalance = finder.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'mTvCurrentBalance'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvAvailable = null;
    target.mTvCurrentBalance = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

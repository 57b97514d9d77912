/*
 * Fills the fragment's two bound view fields in its constructor, looking each up by id with a
 * required, type-checked Finder lookup. unbind nulls both fields and then the target. A second
 * unbind therefore throws IllegalStateException.
 */
package com.syrenex.huilife.module.neighbours.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

public class MyNeighboursFragmentUnbinder<T extends MyNeighboursFragment> implements Unbinder {
  protected T target;

  public MyNeighboursFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The description string is what the Finder reports if the view with this id is absent or of
    // another type.
    target.recyclerRefreshLayout = finder.findRequiredViewAsType(source, R.id.recycler_refresh_layout, "field 'recyclerRefreshLayout'", RecyclerRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}

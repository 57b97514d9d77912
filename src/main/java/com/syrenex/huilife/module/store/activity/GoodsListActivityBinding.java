/*
 * Looks up the four views a GoodsListActivity needs by id, checks each is of the expected type,
 * and stores it in the activity's fields. unbind reverses this by setting those fields to null and
 * dropping the activity reference, so the binding can be undone only once.
 */
package com.syrenex.huilife.module.store.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

public class GoodsListActivityBinding<T extends GoodsListActivity> implements Unbinder {
  protected T target;

  public GoodsListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headerRecyclerView = finder.findRequiredViewAsType(
        source, R.id.recycler_view_header, "field 'headerRecyclerView'", RecyclerView.class);
    target.recyclerRefreshLayout = finder.findRequiredViewAsType(
        source, R.id.recycler_refresh_layout, "field 'recyclerRefreshLayout'", RecyclerRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(
        source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = finder.findRequiredViewAsType(
        source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerRecyclerView = null;
    target.recyclerRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    this.target = null;
  }
}

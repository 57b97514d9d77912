/*
 * Looks up the refresh layout, header list, main list and empty-state layout of a
 * NeighboursActivity and stores each in its field, then clears those fields in unbind. No
 * listeners are attached, so unbinding only drops the four references and the target.
 * findRequiredViewAsType fails at bind time if an id is absent from the source or its view has
 * another class.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

public class NeighboursActivityUnbinder<T extends NeighboursActivity> implements Unbinder {

    protected T target;

    public NeighboursActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerRefreshLayout = finder.findRequiredViewAsType(source, R.id.recycler_refresh_layout, "field 'recyclerRefreshLayout'", RecyclerRefreshLayout.class);
        target.headerRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_header, "field 'headerRecyclerView'", RecyclerView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than succeeding silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerRefreshLayout = null;
        target.headerRecyclerView = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        this.target = null;
    }
}

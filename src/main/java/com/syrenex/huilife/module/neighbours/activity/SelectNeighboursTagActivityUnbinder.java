/*
 * Binds the single tag list of a SelectNeighboursTagActivity to its recyclerView field and clears
 * it in unbind; there are no listeners to detach. Binding fails if recycler_view is absent or is
 * not a RecyclerView.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class SelectNeighboursTagActivityUnbinder<T extends SelectNeighboursTagActivity> implements Unbinder {

    protected T target;

    public SelectNeighboursTagActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;


        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because the target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.recyclerView = null;

        this.target = null;
    }
}

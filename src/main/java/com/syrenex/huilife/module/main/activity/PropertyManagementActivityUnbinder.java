/*
 * Butter Knife binding for PropertyManagementActivity. The constructor looks up seven required
 * views by id and writes them straight into the activity's package-private fields, which needs
 * this class in the same package. unbind nulls the same seven fields and then the target, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.syrenex.huilife.module.main.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class PropertyManagementActivityUnbinder<T extends PropertyManagementActivity> implements Unbinder {
    protected T target;

    public PropertyManagementActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Lookups run in this order, and each throws on a missing or wrongly typed view. A failure
        // part-way leaves the earlier fields assigned and the later ones unset.
        target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.nameTv = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.addressTv = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
        target.noticeTitleTv = finder.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'noticeTitleTv'", TextView.class);
        target.noticeContentTv = finder.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'noticeContentTv'", TextView.class);
        target.noticeDateTv = finder.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'noticeDateTv'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nestedScrollView = null;
        target.nameTv = null;
        target.addressTv = null;
        target.noticeTitleTv = null;
        target.noticeContentTv = null;
        target.noticeDateTv = null;
        target.recyclerView = null;

        // Clearing target last is what lets the null check above detect a repeated unbind.
        this.target = null;
    }
}

/*
 * Butter Knife binding for GuideActivity. The constructor assigns viewPager and circleIndicator
 * from their required ids, looking up and casting each in turn. unbind nulls both fields and the
 * target, so unbinding twice throws IllegalStateException.
 */
package com.syrenex.huilife.module.main.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.CircleIndicator;

public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
    protected T target;

    public GuideActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // A missing or wrongly typed view throws here, before circleIndicator is assigned.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.circleIndicator = finder.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.circleIndicator = null;

        this.target = null;
    }
}

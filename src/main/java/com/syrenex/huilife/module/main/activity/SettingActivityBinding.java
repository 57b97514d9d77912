/*
 * Binds the four settings buttons to the target's onClick and releases them again. The constructor
 * finds each required view by id in source and keeps it in a field. It gives each one a debouncing
 * listener that passes the clicked view to target.onClick, so the target tells the buttons apart
 * by view id. unbind clears each listener and field, then nulls target, which marks the binding as
 * released.
 */
package com.syrenex.huilife.module.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class SettingActivityBinding<T extends SettingActivity> implements Unbinder {
    private View updatePasswordButton;
    private View addressManageButton;
    private View clearCacheButton;
    private View aboutUsButton;
    /**
     * Non-null from construction until unbind; null means the bindings are already released.
     */
    protected T target;

    public SettingActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup passes a description that ButterKnife puts in its error message when the id
        // is absent from source.
        updatePasswordButton = finder.findRequiredView(source, R.id.btn_update_password, "method 'onClick'");
        updatePasswordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        addressManageButton = finder.findRequiredView(source, R.id.btn_address_manage, "method 'onClick'");
        addressManageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clearCacheButton = finder.findRequiredView(source, R.id.btn_clear_cache, "method 'onClick'");
        clearCacheButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        aboutUsButton = finder.findRequiredView(source, R.id.btn_about_us, "method 'onClick'");
        aboutUsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        updatePasswordButton.setOnClickListener(null);
        updatePasswordButton = null;
        addressManageButton.setOnClickListener(null);
        addressManageButton = null;
        clearCacheButton.setOnClickListener(null);
        clearCacheButton = null;
        aboutUsButton.setOnClickListener(null);
        aboutUsButton = null;

        target = null;
    }
}

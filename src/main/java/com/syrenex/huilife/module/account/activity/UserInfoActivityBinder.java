/*
 * Binds the user-profile screen into a UserInfoActivity. Eleven views found by id in source are
 * stored on the target, and eight views get debounced click listeners that all call
 * target.onClick. The logout button is the only view that is both a field and a click source. The
 * seven clickable rows with ll_ ids are not stored on the target, while ll_account is stored but
 * has no listener. unbind undoes both parts and clears target, so it can run only once.
 */
package com.syrenex.huilife.module.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class UserInfoActivityBinder<T extends UserInfoActivity> implements Unbinder {
    /**
     * Null only after unbind; unbind checks it to refuse a second call.
     */
    protected T target;

    /**
     * These eight references exist for unbind; apart from logoutView, they are the binder's only
     * handle on their views.
     */
    private View logoutView;

    private View headerView;

    private View nameView;

    private View sexView;

    private View birthdayView;

    private View addressView;

    private View remarkView;

    private View privacyLevelView;

    /**
     * Each lookup is required and throws if source lacks the id or the view has another class,
     * naming the field or method in the message.
     */
    public UserInfoActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mIvHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        // ll_account is bound as a LinearLayout field only; unlike the other ll_ rows, it gets no
        // click listener.
        target.mAccount = finder.findRequiredViewAsType(source, R.id.ll_account, "field 'mAccount'", LinearLayout.class);
        target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAddressHint = finder.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'mTvAddressHint'", TextView.class);
        target.mTvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvPrivacyLevel = finder.findRequiredViewAsType(source, R.id.tv_privacyLevel, "field 'mTvPrivacyLevel'", TextView.class);
        // The logout view is looked up once, then cast to Button for mLoginLogout and kept raw as
        // logoutView for the listener.
        view = finder.findRequiredView(source, R.id.login_logout, "field 'mLoginLogout' and method 'onClick'");
        target.mLoginLogout = finder.castView(view, R.id.login_logout, "field 'mLoginLogout'", Button.class);
        logoutView = view;
        // Debounced, so rapid repeated taps on logout reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);

        // Each row below is registered for clicks only; onClick receives the row view itself, not
        // the tv_ text inside it.
        view = finder.findRequiredView(source, R.id.ll_header, "method 'onClick'");
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_name, "method 'onClick'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
        remarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_privacyLevel, "method 'onClick'");
        privacyLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The anonymous listeners hold the constructor's target parameter rather than this.target, so
     * each is removed below; otherwise the views would keep calling into the activity.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the eleven fields first means the activity holds no view references once unbind
        // returns.
        target.mIvHeader = null;
        target.mTvName = null;
        target.mTvAccount = null;
        target.mAccount = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvAddressHint = null;
        target.mTvRemark = null;
        target.mTvPrivacyLevel = null;
        target.mLoginLogout = null;
        target.mTvAddress = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        headerView.setOnClickListener(null);
        headerView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        remarkView.setOnClickListener(null);
        remarkView = null;
        privacyLevelView.setOnClickListener(null);
        privacyLevelView = null;
        this.target = null;
    }
}

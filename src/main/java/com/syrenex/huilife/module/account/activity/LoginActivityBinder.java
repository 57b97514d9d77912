/*
 * Wires the login screen's views into a LoginActivity. The constructor looks up each view by id
 * inside source and stores six of them on the target's fields. It also attaches debounced click
 * listeners to six views, and every one of them forwards to target.onClick. unbind reverses this
 * by nulling the target's fields, detaching each listener and dropping the target. After that the
 * instance cannot be used again, so unbind may run only once, after the constructor.
 */
package com.syrenex.huilife.module.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class LoginActivityBinder<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null here as proof that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Each view field below is kept only so unbind can detach its listener; the last three have no
     * target field, so this is the binder's only handle on them.
     */
    private View loginSubmitView;

    private View qqLoginView;

    private View wxLoginView;

    private View findPwdView;

    private View registerView;

    private View loginContainerView;

    /**
     * Every lookup is required: if source lacks an id or the view has another type, the
     * constructor throws, and the quoted description names the field or method that could not be
     * bound.
     */
    public LoginActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        // One lookup serves both bindings: the view is cast to Button for the target field and
        // kept uncast in loginSubmitView for the listener.
        view = finder.findRequiredView(source, R.id.btn_login_submit, "field 'mBtnLoginSubmit' and method 'onClick'");
        target.mBtnLoginSubmit = finder.castView(view, R.id.btn_login_submit, "field 'mBtnLoginSubmit'", Button.class);
        loginSubmitView = view;
        // The debouncing listener drops repeat clicks that come in quick succession, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onClick, which has only v to tell the six
                // click sources apart.
                target.onClick(v);
            }
        });

        target.mLoginQuick = finder.findRequiredViewAsType(source, R.id.login_quick, "field 'mLoginQuick'", RelativeLayout.class);

        view = finder.findRequiredView(source, R.id.btn_login_qq, "field 'mBtnLoginQQ' and method 'onClick'");
        target.mBtnLoginQQ = finder.castView(view, R.id.btn_login_qq, "field 'mBtnLoginQQ'", ImageView.class);
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_login_wx, "field 'mBtnLoginWX' and method 'onClick'");
        target.mBtnLoginWX = finder.castView(view, R.id.btn_login_wx, "field 'mBtnLoginWX'", ImageView.class);
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_login_find_pwd, "method 'onClick'");
        findPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_login_register, "method 'onClick'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.login_container, "method 'onClick'");
        loginContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The listeners capture the constructor's final target parameter, not this.target, so nulling
     * this.target alone would leave them calling the activity; detaching them below is what cuts
     * that link.
     */
    @Override
    public void unbind() {
        // Calling unbind twice throws, since the last step below nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mBtnLoginSubmit = null;
        target.mLoginQuick = null;
        target.mBtnLoginQQ = null;
        target.mBtnLoginWX = null;
        loginSubmitView.setOnClickListener(null);
        loginSubmitView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        findPwdView.setOnClickListener(null);
        findPwdView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginContainerView.setOnClickListener(null);
        loginContainerView = null;
        this.target = null;
    }
}

/*
 * Binds the password-change screen into an UpdatePasswordActivity. Seven views found by id in
 * source are stored on the target. Three views get debounced listeners that forward to
 * target.onClick. unbind nulls the seven fields, detaches the three listeners and clears target,
 * and a second unbind throws.
 */
package com.syrenex.huilife.module.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class UpdatePasswordActivityBinder<T extends UpdatePasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the listeners; passwordContainerView is the only reference to its
     * view.
     */
    private View sendCodeView;

    private View submitView;

    private View passwordContainerView;

    /**
     * Each required lookup throws if source lacks the id or the view is not of the requested
     * class.
     */
    public UpdatePasswordActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mEtRepwd = finder.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRepwd'", EditText.class);
        target.mEtSmsVerifyCode = finder.findRequiredViewAsType(source, R.id.et_sms_verify_code, "field 'mEtSmsVerifyCode'", EditText.class);
        // The code button is found once, cast to TextView for the target field and stored raw in
        // sendCodeView for the listener.
        view = finder.findRequiredView(source, R.id.btn_call_sms_verify_code, "field 'mCallSmsVerifyCode' and method 'onClick'");
        target.mCallSmsVerifyCode = finder.castView(view, R.id.btn_call_sms_verify_code, "field 'mCallSmsVerifyCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mPasswordAgain = finder.findRequiredViewAsType(source, R.id.password_again, "field 'mPasswordAgain'", TextView.class);
        // Same pattern for the submit button: it is cast to Button on the target, and the raw view
        // is kept in submitView.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitView = view;
        // Debouncing drops rapid repeat clicks, so a quick double tap on submit calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.password_container, "method 'onClick'");
        passwordContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The listeners capture the constructor's final target parameter, so detaching them, not just
     * clearing this.target, is what stops clicks reaching the activity after unbind.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mEtRepwd = null;
        target.mEtSmsVerifyCode = null;
        target.mCallSmsVerifyCode = null;
        target.mPasswordAgain = null;
        target.mBtnSubmit = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        passwordContainerView.setOnClickListener(null);
        passwordContainerView = null;
        this.target = null;
    }
}

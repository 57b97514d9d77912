/*
 * Binds the registration screen's views into a RegisterActivity. Seven views are looked up by id
 * inside source and stored on the target. Four views get debounced click listeners that forward to
 * target.onClick. unbind nulls those seven fields, removes the four listeners and clears target,
 * so each instance binds and unbinds exactly once.
 */
package com.syrenex.huilife.module.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class RegisterActivityBinder<T extends RegisterActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which throws if it finds null here.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener; the code button is also on the target as
     * mCallSmsVerifyCode, while the other three views are held nowhere else.
     */
    private View sendCodeView;

    private View registerHintView;

    private View registerContainerView;

    private View recommenderCodeView;

    /**
     * A missing id, or a view of the wrong class, makes the lookup throw, with the quoted text
     * naming what could not be bound.
     */
    public RegisterActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mEtRepwd = finder.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRepwd'", EditText.class);
        target.mEtSmsVerifyCode = finder.findRequiredViewAsType(source, R.id.et_sms_verify_code, "field 'mEtSmsVerifyCode'", EditText.class);
        // The same view is cast to TextView for mCallSmsVerifyCode and stored raw in sendCodeView,
        // so the field and the listener refer to one object.
        view = finder.findRequiredView(source, R.id.btn_call_sms_verify_code, "field 'mCallSmsVerifyCode' and method 'onClick'");
        target.mCallSmsVerifyCode = finder.castView(view, R.id.btn_call_sms_verify_code, "field 'mCallSmsVerifyCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The checkbox and the recommender text are bound as fields only; this binder gives
        // cb_register_hint no listener, and clicks are wired to the separate btn_register_hint
        // view.
        target.mRegisterHint = finder.findRequiredViewAsType(source, R.id.cb_register_hint, "field 'mRegisterHint'", CheckBox.class);
        target.mTvRecommenderCode = finder.findRequiredViewAsType(source, R.id.tv_recommender_code, "field 'mTvRecommenderCode'", TextView.class);

        view = finder.findRequiredView(source, R.id.btn_register_hint, "method 'onClick'");
        registerHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.register_container, "method 'onClick'");
        registerContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Listener only, no target field; recommenderCodeView is the one reference to this view.
        view = finder.findRequiredView(source, R.id.btn_recommender_code, "method 'onClick'");
        recommenderCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The listeners capture the constructor's final target, so they are detached here rather than
     * relying on clearing this.target.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling these fields stops the activity from keeping the views alive after unbind.
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mEtRepwd = null;
        target.mEtSmsVerifyCode = null;
        target.mCallSmsVerifyCode = null;
        target.mRegisterHint = null;
        target.mTvRecommenderCode = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        registerHintView.setOnClickListener(null);
        registerHintView = null;
        registerContainerView.setOnClickListener(null);
        registerContainerView = null;
        recommenderCodeView.setOnClickListener(null);
        recommenderCodeView = null;
        this.target = null;
    }
}

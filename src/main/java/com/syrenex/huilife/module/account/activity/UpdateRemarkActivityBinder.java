/*
 * Binds the remark editor and its count label from source into an UpdateRemarkAcitivity; unbind
 * nulls both fields and the target, and throws if the bindings were already cleared.
 */
package com.syrenex.huilife.module.account.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class UpdateRemarkActivityBinder<T extends UpdateRemarkAcitivity> implements Unbinder {
    protected T target;

    public UpdateRemarkActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both ids are required; if either is missing, the constructor throws.
        target.mEtRemark = finder.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mRemarkCount = finder.findRequiredViewAsType(source, R.id.remark_count, "field 'mRemarkCount'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mEtRemark = null;
        target.mRemarkCount = null;
        this.target = null;
    }
}

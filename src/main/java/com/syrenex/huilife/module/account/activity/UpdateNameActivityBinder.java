/*
 * Binds the name editor and its count label from source into an UpdateNameAcitivity's fields;
 * unbind nulls both fields and the target, and throws if called a second time.
 */
package com.syrenex.huilife.module.account.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class UpdateNameActivityBinder<T extends UpdateNameAcitivity> implements Unbinder {
    protected T target;

    public UpdateNameActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both lookups are required, so a layout without et_name or name_count makes the
        // constructor throw.
        target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mNameCount = finder.findRequiredViewAsType(source, R.id.name_count, "field 'mNameCount'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mEtName = null;
        target.mNameCount = null;
        this.target = null;
    }
}

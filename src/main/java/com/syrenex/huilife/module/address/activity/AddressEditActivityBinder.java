/*
 * Binds the views of an AddressEditActivity. The constructor looks up the name and phone
 * EditTexts, the area TextView, the detail EditText and two LinearLayouts by id in the source and
 * stores them in the target's fields. It then sends clicks on the select-areas button to
 * target.onClick through a debouncing listener. unbind reverses each step and drops the target, so
 * it can run only once per binder.
 */
package com.syrenex.huilife.module.address.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class AddressEditActivityBinder<T extends AddressEditActivity> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can detach the click listener set on it.
     */
    private View selectAreasView;

    public AddressEditActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mAreasAddress = finder.findRequiredViewAsType(source, R.id.tv_areas, "field 'mAreasAddress'", TextView.class);
        target.mEtDetailedAddress = finder.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'mEtDetailedAddress'", EditText.class);
        target.mCName = finder.findRequiredViewAsType(source, R.id.name, "field 'mCName'", LinearLayout.class);
        target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", LinearLayout.class);
        selectAreasView = finder.findRequiredView(source, R.id.btn_select_areas, "method 'onClick'");
        selectAreasView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind sets target to null at its end, so a second call arrives here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtName = null;
        target.mEtPhone = null;
        target.mAreasAddress = null;
        target.mEtDetailedAddress = null;
        target.mCName = null;
        target.mPhone = null;

        selectAreasView.setOnClickListener(null);
        selectAreasView = null;

        this.target = null;
    }
}

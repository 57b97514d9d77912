/*
 * Binds the user-card screen's thirteen views from source into a UserInfoCardActivity's fields,
 * with no click listeners; unbind nulls the same thirteen fields before clearing target. A second
 * unbind throws because target is already null.
 */
package com.syrenex.huilife.module.account.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.CircleImageView;

public class UserInfoCardActivityBinder<T extends UserInfoCardActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: a missing id, or a view not of the requested class (for example,
     * civ_portrait not being a CircleImageView), makes the constructor throw.
     */
    public UserInfoCardActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mCivMyPortrait = finder.findRequiredViewAsType(source, R.id.civ_portrait, "field 'mCivMyPortrait'", CircleImageView.class);
        target.mRlMyBackdrop = finder.findRequiredViewAsType(source, R.id.rl_backdrop, "field 'mRlMyBackdrop'", RelativeLayout.class);
        target.mTvMyName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvMyName'", TextView.class);
        target.mTvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // The phone icon is bound from iv_tel into mTelephone, next to the tv_phone text in
        // mTvPhone.
        target.mTelephone = finder.findRequiredViewAsType(source, R.id.iv_tel, "field 'mTelephone'", ImageView.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // mTvSignature is filled from the tv_remark id, so the layout view behind this field is
        // found under tv_remark.
        target.mTvSignature = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvSignature'", TextView.class);
    }

    @Override
    public void unbind() {
        // Guards against a double unbind, since target is nulled last.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Each field set in the constructor is nulled here, so the two lists must stay in step
        // when a view is added or removed.
        target.mCivMyPortrait = null;
        target.mRlMyBackdrop = null;
        target.mTvMyName = null;
        target.mTvLevel = null;
        target.mIvSex = null;
        target.mTvAge = null;
        target.mTvPhone = null;
        target.mTelephone = null;
        target.mTvAccount = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvAddress = null;
        target.mTvSignature = null;
        this.target = null;
    }
}
